/*
 * Exercises resolveSlot on an anonymous SlotProvider, checking when it keeps the previous slot and
 * when it builds a new one.
 */
package unnamed

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Test

class SlotProviderTest {
  private val provider = object : SlotProvider(SlotOwner()) {}

  @Test
  fun newValueKeepsOnlyAMutableSlot() {
    // With no previous slot a value request makes a MutableSlot.
    val mutable = provider.resolveSlot(provider.requestValue("a"), null) as MutableSlot
    assertEquals("a", mutable.state.value)
    // The same MutableSlot comes back with its state set to the new value.
    assertSame(mutable, provider.resolveSlot(provider.requestValue("b"), mutable))
    assertEquals("b", mutable.state.value)
    // A previous ValueSlot is not reused for a value request, even when its value is equal.
    assertEquals("c", (provider.resolveSlot(provider.requestValue("c"), ValueSlot("c")) as MutableSlot).state.value)
  }

  @Test
  fun keyKeepsAReferenceSlotOnlyForTheSameKey() {
    val key = SlotKey()
    val slot = ReferenceSlot(key)
    assertSame(slot, provider.resolveSlot(provider.requestWithKey(key), slot))
    val other = SlotKey()
    // A different key builds a new ReferenceSlot holding that key.
    val fresh = provider.resolveSlot(provider.requestWithKey(other), slot) as ReferenceSlot
    assertSame(other, fresh.key)
  }

  @Test
  fun plainValueKeepsAValueSlotWhileEqual() {
    val slot = ValueSlot("x")
    // A request that is not new, with no policy and no key, keeps the ValueSlot while the values
    // are equal.
    assertSame(slot, provider.resolveSlot(SlotRequest(provider, "x", false, null, null, false), slot))
    val fresh = provider.resolveSlot(SlotRequest(provider, "y", false, null, null, false), slot) as ValueSlot
    assertNotSame(slot, fresh)
    assertEquals("y", fresh.value)
  }
}
