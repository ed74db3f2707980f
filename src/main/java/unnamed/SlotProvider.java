/*
 * Holds a slot holder built from an owner and turns slot requests into slots, reusing a previous
 * slot when it still matches. Requests come from requestValue or requestWithKey, and resolveSlot
 * compares one against the slot from an earlier pass. It returns that slot, or else a fresh
 * mutable, reference or value slot.
 */
package unnamed;

public abstract class SlotProvider {
    public final SlotHolder holder;
    public SlotProvider(SlotOwner owner) {
        this.holder = new SlotHolder(owner);
    }
    public SlotRequest requestValue(Object v) {
        // Builds a request for v with no key, passing v == null as its own flag.
        return new SlotRequest(this, v, v == null, null, null, true);
    }
    public Slot getHolder() {
        return this.holder;
    }
    public final SlotRequest requestWithKey(SlotKey key) {
        // Builds a request that carries only the key, with no value.
        return new SlotRequest(this, null, false, null, key, false);
    }
    // Reuses the given slot while it still fits the request, else builds a new one.
    public final Slot resolveSlot(SlotRequest req, Slot slot) {
        var requestKey = req.key;
        var requestValue = req.value;
        var requestNew = req.isNew;
        Slot cached = null;
        // A mutable slot is kept only for new requests; its state takes the request's current
        // value, so the same state object carries over.
        if(slot instanceof MutableSlot) {
            if(requestNew) {
                MutableSlot mutable = (MutableSlot)slot;
                cached = mutable;
                mutable.state.setValue(req.currentValue());
            }
        }
        else if(slot instanceof ValueSlot) {
            // A value slot is kept only for requests that are not new and that carry a value or
            // the null flag, and only when ValueUtils.areEqual finds the values equal. For
            // example, a slot holding 3 is reused for a request of 3, while a request of 4 gets a
            // new ValueSlot(4).
            if((req.nullValue || requestValue != null) && !requestNew) {
                var o = req.currentValue();
                ValueSlot valueSlot = (ValueSlot)slot;
                if(ValueUtils.areEqual(o, valueSlot.value)) {
                    cached = valueSlot;
                }
            }
        }
        else if(slot instanceof ReferenceSlot) {
            ReferenceSlot reference = (ReferenceSlot)slot;
            // Keys are compared by identity, so an equal but distinct key object leads to a new
            // reference slot.
            if(requestKey == reference.key) {
                cached = reference;
            }
        }
        if(cached != null) {
            return cached;
        }
        // Fallback order: a new request gets a mutable slot whose policy defaults to
        // DefaultPolicy.DEFAULT when none is set, a keyed request gets a reference slot, and
        // anything else gets a value slot.
        if(requestNew) {
            final var policy = req.policy;
            var s = new NewSlotState(requestValue, ((policy == null) ? DefaultPolicy.DEFAULT : policy));
            return new MutableSlot(s);
        }
        if(requestKey != null) {
            return new ReferenceSlot(requestKey);
        }
        return new ValueSlot(req.currentValue());
    }
}
