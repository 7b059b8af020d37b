package perf.convert;

import bg.f0_2;
import bg.h0_2;
import bg.k0_2;

import com.google.firebase.perf.metrics.Counter;
import com.google.firebase.perf.metrics.Trace;
import com.google.firebase.perf.session.PerfSession;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * Builds a k0_2 from the Trace held in trace. Sub-traces are converted recursively.
 */
public final class TraceProtoConverter {

    public Object trace;

    /**
     * trace is declared Object, but toProto casts it to Trace, so any other type throws
     * ClassCastException.
     */
    public TraceProtoConverter(Object trace) {
        this.trace = trace;
    }

    public k0_2 toProto() {
        h0_2 builder = k0_2.A();
        Trace trace = (Trace) this.trace;
        builder.r(trace.f());
        builder.p(trace.i().d());
        builder.q(trace.i().c(trace.d()));
        for (Counter counter : (Collection<Counter>) trace.c().values()) {
            builder.n(counter.a(), counter.b());
        }
        List<Trace> subTraces = trace.w();
        if (!subTraces.isEmpty()) {
            for (Trace subTrace : subTraces) {
                // Each sub-trace gets its own converter, so recursion goes as deep as the traces
                // nest.
                builder.k(new TraceProtoConverter(subTrace).toProto());
            }
        }
        Map<String, String> customAttributes = trace.getAttributes();
        builder.m(customAttributes);
        f0_2 [] sessions = PerfSession.b(trace.g());
        // Sessions are added only when PerfSession.b returns non-null.
        if (sessions != null) {
            builder.d((List<f0_2>) Arrays.asList(sessions));
        }
        return (k0_2) builder.build();
    }

    public TraceProtoConverter() {}
}
