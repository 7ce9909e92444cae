package lazy;

import functions.Producer;

/**
 * A value made by its Producer on the first getValue and kept from then on. Safe to read from
 * several threads: the producer runs at most once.
 */
public final class LazyValue<T> {
    private Producer producer;
    private volatile boolean initialized;
    private T value;

    public LazyValue(Producer producer) {
        this.producer = producer;
    }

    @SuppressWarnings("unchecked")
    public T getValue() {
        if (!this.initialized) {
            synchronized (this) {
                if (!this.initialized) {
                    this.value = (T) this.producer.createDelegate();
                    this.initialized = true;
                    this.producer = null;
                }
            }
        }
        return this.value;
    }
}
