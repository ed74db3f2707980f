/*
 * Defines the slot types that SlotProvider.resolveSlot returns. Value requests get a MutableSlot
 * backed by snapshot state, which is reused and updated in place. Keyed requests keep a
 * ReferenceSlot only for the identical key. Plain values keep a ValueSlot while they stay equal.
 */
package unnamed

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SnapshotMutationPolicy
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.structuralEqualityPolicy

/** Every slot that [SlotProvider.resolveSlot] hands out. */
interface Slot

class SlotOwner

/** A request key; keys match by identity. */
class SlotKey

class SlotHolder(@JvmField val owner: SlotOwner) : Slot

class SlotRequest(
  @JvmField val provider: SlotProvider,
  @JvmField val value: Any?,
  @JvmField val nullValue: Boolean,
  @JvmField val policy: SnapshotMutationPolicy<Any?>?,
  @JvmField val key: SlotKey?,
  @JvmField val isNew: Boolean,
) {
  /**
   * When nullValue is set, null wins over whatever value holds.
   */
  fun currentValue(): Any? = if (nullValue) null else value
}

class MutableSlot(@JvmField val state: NewSlotState) : Slot

class ValueSlot(@JvmField val value: Any?) : Slot

class ReferenceSlot(@JvmField val key: SlotKey?) : Slot

/**
 * Delegating to mutableStateOf makes reads and writes snapshot state, and the policy decides
 * whether a write counts as a change.
 */
class NewSlotState(value: Any?, policy: SnapshotMutationPolicy<Any?>) :
  MutableState<Any?> by mutableStateOf(value, policy)

object DefaultPolicy {
  @JvmField
  val DEFAULT: SnapshotMutationPolicy<Any?> = structuralEqualityPolicy()
}

object ValueUtils {
  @JvmStatic
  fun areEqual(a: Any?, b: Any?): Boolean = a == b
}
