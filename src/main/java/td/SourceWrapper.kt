package td

/** Gets the chance to wrap each data source before it is used. */
interface SourceWrapper {
    fun wrapDataSource(dataSource: Source): Source
}
