/*
 * Carries the exception from a failed dialog as a result; equality, hash and text all come from
 * that exception.
 */
package com.transsion.base.deps.dialog;

public final class ErrorResult extends DialogResult {

    public final Exception throwable;

    /**
     * Must be non-null, because equals and hashCode call it without a check.
     */
    public ErrorResult(Exception throwable) {
        this.throwable = throwable;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ErrorResult)) {
            return false;
        }
        // Throwable keeps identity equality, so two results match only when they wrap one
        // exception object, unless its class overrides equals.
        return this.throwable.equals(((ErrorResult) obj).throwable);
    }

    @Override
    public final int hashCode() {
        return this.throwable.hashCode();
    }

    @Override
    public final String toString() {
        return "Error(throwable=" + this.throwable + ")";
    }
}
