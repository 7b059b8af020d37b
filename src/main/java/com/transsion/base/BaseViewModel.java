package com.transsion.base;

import androidx.lifecycle.a1_2;

/**
 * Empty base over a1_2; it adds no members of its own.
 */
public abstract class BaseViewModel extends a1_2 {
}
