package com.transsion.syvanix;

import androidx.databinding.BaseBinderMapper;

/**
 * This module's data binding mapper, which the other modules' mappers list among their
 * dependencies. The module binds no layouts of its own, so it keeps the mapper defaults.
 */
public class DataBinderMapperImpl extends BaseBinderMapper {
}
