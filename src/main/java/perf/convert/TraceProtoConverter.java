package perf.convert;

/**
 * Holds one object in trace (MainHandlerHolder keeps its main-looper Handler here). The Trace
 * to proto conversion, which only reached firebase-perf internals, is cut.
 */
public final class TraceProtoConverter {

    public Object trace;

    /**
     * trace is declared Object; users cast it to what they stored.
     */
    public TraceProtoConverter(Object trace) {
        this.trace = trace;
    }

    public TraceProtoConverter() {}
}
