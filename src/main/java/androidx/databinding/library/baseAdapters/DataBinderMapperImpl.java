package androidx.databinding.library.baseAdapters;

import androidx.databinding.BaseBinderMapper;

/**
 * The binding mapper of the data-binding library's base adapters, which every module's mapper lists
 * first among its dependencies. The base adapters bind no layouts of their own, so it keeps the
 * mapper defaults: no dependencies, no tagged views to check, no layout ids.
 */
public class DataBinderMapperImpl extends BaseBinderMapper {
}
