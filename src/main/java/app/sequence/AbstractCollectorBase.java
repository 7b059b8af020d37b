/*
 * Abstract subclass of AbstractCollector that adds no members of its own.
 */
package app.sequence;

import collectors.AbstractCollector;

public abstract class AbstractCollectorBase extends AbstractCollector {
}
