package com.transsion.base;

import androidx.lifecycle.ViewModel;

/**
 * Empty base over ViewModel; it adds no members of its own.
 */
public abstract class BaseViewModel extends ViewModel {
}
