/*
 * Converts DSL operation models into participant-model operation descriptors and, for each one,
 * builds a matching operation state that is appended to a list supplied by the caller.
 * mapOperation picks a per-type mapper by the operation's concrete class. Each mapper fills the
 * shared descriptor fields through BaseMapping, adds any type-specific fields, then builds the
 * state and appends it. The descriptor is returned to the caller, while the state reaches the
 * caller only through the shared list, so the caller must read that list after mapping to collect
 * the states.
 */
package org.dorvavan.dsl.rendering.jaxb.mapping

import org.dorvavan.dsl.biceps.sco.ActivateOperation
import org.dorvavan.dsl.biceps.sco.Operation
import org.dorvavan.dsl.biceps.sco.SetAlertStateOperation
import org.dorvavan.dsl.biceps.sco.SetComponentStateOperation
import org.dorvavan.dsl.biceps.sco.SetContextStateOperation
import org.dorvavan.dsl.biceps.sco.SetMetricStateOperation
import org.dorvavan.dsl.biceps.sco.SetStringOperation
import org.dorvavan.dsl.biceps.sco.SetValueOperation
import org.dorvavan.dsl.rendering.jaxb.mapping.base.mapArgument
import org.dorvavan.dsl.rendering.jaxb.mapping.base.mapRange
import org.dorvavan.sdc.biceps.model.participant.AbstractOperationDescriptor
import org.dorvavan.sdc.biceps.model.participant.AbstractOperationState
import org.dorvavan.sdc.biceps.model.participant.AbstractState
import org.dorvavan.sdc.biceps.model.participant.ActivateOperationDescriptor
import org.dorvavan.sdc.biceps.model.participant.ActivateOperationState
import org.dorvavan.sdc.biceps.model.participant.SetAlertStateOperationDescriptor
import org.dorvavan.sdc.biceps.model.participant.SetAlertStateOperationState
import org.dorvavan.sdc.biceps.model.participant.SetComponentStateOperationDescriptor
import org.dorvavan.sdc.biceps.model.participant.SetComponentStateOperationState
import org.dorvavan.sdc.biceps.model.participant.SetContextStateOperationDescriptor
import org.dorvavan.sdc.biceps.model.participant.SetContextStateOperationState
import org.dorvavan.sdc.biceps.model.participant.SetMetricStateOperationDescriptor
import org.dorvavan.sdc.biceps.model.participant.SetMetricStateOperationState
import org.dorvavan.sdc.biceps.model.participant.SetStringOperationDescriptor
import org.dorvavan.sdc.biceps.model.participant.SetStringOperationState
import org.dorvavan.sdc.biceps.model.participant.SetValueOperationDescriptor
import org.dorvavan.sdc.biceps.model.participant.SetValueOperationState

/**
 * The caller owns mappedStates and reads it afterwards; every per-type mapper below appends
 * exactly one state to it per mapped operation.
 */
class OperationMapping(private val mappedStates: MutableList<AbstractState>) {
    /**
     * BaseMapping is given the same list instance, so anything it records ends up in the same
     * collection as the operation states appended here.
     */
    private val baseMapping: BaseMapping = BaseMapping(mappedStates)

    /**
     * The when has no else branch and is used as an expression, so it must cover every Operation
     * subtype; adding a new subtype means adding a branch and a mapper pair here.
     */
    fun mapOperation(src: Operation<*>): AbstractOperationDescriptor {
        return when (src) {
            is ActivateOperation -> mapActivateOperation(src)
            is SetAlertStateOperation -> mapSetAlertStateOperation(src)
            is SetComponentStateOperation -> mapSetComponentStateOperation(src)
            is SetContextStateOperation -> mapSetContextStateOperation(src)
            is SetMetricStateOperation -> mapSetMetricStateOperation(src)
            is SetStringOperation -> mapSetStringOperation(src)
            is SetValueOperation -> mapSetValueOperation(src)
        }
    }

    private fun mapSetValueOperation(src: SetValueOperation): SetValueOperationDescriptor {
        val tgt: SetValueOperationDescriptor = SetValueOperationDescriptor().also {
            baseMapping.mapIntoAbstractOperationDescriptor(src, it)
        }

        // The state is appended only after the descriptor's fields are filled, and the descriptor
        // itself is never put in the list; the two are tied only by the handle reference passed
        // into the state mapping.
        mappedStates += mapSetValueOperationState(src)

        return tgt
    }

    private fun mapSetValueOperationState(src: SetValueOperation): SetValueOperationState {
        val tgt: SetValueOperationState = SetValueOperationState()
        // Base state fields are set from the handle's ref and the version even when src.state is
        // null, as the safe call on the next line shows it can be, so a state entry is produced
        // for every operation.
        baseMapping.mapIntoAbstractOperationState(src.state, src.handle.ref, src.version, tgt)
        src.state?.let {
            // Ranges are converted one by one with mapRange, keeping their order; an empty list
            // gives an empty allowedRange list, while a null state leaves allowedRange as the
            // constructor default.
            tgt.allowedRange = it.allowedRanges.map { rng -> mapRange(rng) }
        }
        return tgt
    }

    private fun mapSetStringOperation(src: SetStringOperation): SetStringOperationDescriptor {
        val tgt: SetStringOperationDescriptor = SetStringOperationDescriptor().also {
            baseMapping.mapIntoAbstractOperationDescriptor(src, it)
            // A null maxLength stays null; otherwise the number is widened to BigInteger, so 64
            // becomes BigInteger 64.
            it.maxLength = src.maxLength?.toBigInteger()
        }

        mappedStates += mapSetStringOperationState(src)

        return tgt
    }

    private fun mapSetStringOperationState(src: SetStringOperation): SetStringOperationState {
        val tgt: SetStringOperationState = SetStringOperationState()
        baseMapping.mapIntoAbstractOperationState(src.state, src.handle.ref, src.version, tgt)
        src.state?.let { state ->
            tgt.allowedValues = if (state.allowedValues.isNotEmpty())
                SetStringOperationState.AllowedValues().also {
                    it.value = state.allowedValues
                } else null
        }
        return tgt
    }

    private fun mapActivateOperation(src: ActivateOperation): ActivateOperationDescriptor {
        val tgt: ActivateOperationDescriptor = ActivateOperationDescriptor().also {
            baseMapping.mapIntoAbstractOperationDescriptor(src, it)
        }

        // Arguments are converted with mapArgument in source order after the base descriptor
        // fields are set, replacing whatever argument list the new descriptor held.
        tgt.argument = src.arguments.map { mapArgument(it) }

        mappedStates += mapActivateOperationState(src)

        return tgt
    }

    /**
     * Only the base state fields are filled, since ActivateOperationState gets nothing beyond them
     * here.
     */
    private fun mapActivateOperationState(src: ActivateOperation): ActivateOperationState {
        val tgt: ActivateOperationState = ActivateOperationState()
        baseMapping.mapIntoAbstractOperationState(src.state, src.handle.ref, src.version, tgt)
        return tgt
    }

    /**
     * Only the base descriptor fields are filled; the alert-state operation adds nothing of its
     * own.
     */
    private fun mapSetAlertStateOperation(src: SetAlertStateOperation): SetAlertStateOperationDescriptor {
        val tgt: SetAlertStateOperationDescriptor = SetAlertStateOperationDescriptor().also {
            baseMapping.mapIntoAbstractOperationDescriptor(src, it)
        }

        mappedStates += mapSetAlertStateOperationState(src)

        return tgt
    }

    private fun mapSetAlertStateOperationState(src: SetAlertStateOperation): SetAlertStateOperationState {
        val tgt: SetAlertStateOperationState = SetAlertStateOperationState()
        baseMapping.mapIntoAbstractOperationState(src.state, src.handle.ref, src.version, tgt)
        // This block reads nothing and changes nothing, so src.state affects the result only
        // through the base mapping call above; the same holds for the component, context and
        // metric variants below.
        with(src.state) {
            // no state-specific fields are mapped
        }
        return tgt
    }

    /**
     * Same shape as the alert-state mapper: base descriptor fields only, plus one appended state.
     */
    private fun mapSetComponentStateOperation(src: SetComponentStateOperation): SetComponentStateOperationDescriptor {
        val tgt: SetComponentStateOperationDescriptor = SetComponentStateOperationDescriptor().also {
            baseMapping.mapIntoAbstractOperationDescriptor(src, it)
        }

        mappedStates += mapSetComponentStateOperationState(src)

        return tgt
    }

    private fun mapSetComponentStateOperationState(src: SetComponentStateOperation): SetComponentStateOperationState {
        val tgt: SetComponentStateOperationState = SetComponentStateOperationState()
        baseMapping.mapIntoAbstractOperationState(src.state, src.handle.ref, src.version, tgt)
        with(src.state) {
            // no state-specific fields are mapped
        }
        return tgt
    }

    /**
     * Base descriptor fields only, then one SetContextStateOperationState is appended to the
     * shared list.
     */
    private fun mapSetContextStateOperation(src: SetContextStateOperation): SetContextStateOperationDescriptor {
        val tgt: SetContextStateOperationDescriptor = SetContextStateOperationDescriptor().also {
            baseMapping.mapIntoAbstractOperationDescriptor(src, it)
        }

        mappedStates += mapSetContextStateOperationState(src)

        return tgt
    }

    private fun mapSetContextStateOperationState(src: SetContextStateOperation): SetContextStateOperationState {
        val tgt: SetContextStateOperationState = SetContextStateOperationState()
        baseMapping.mapIntoAbstractOperationState(src.state, src.handle.ref, src.version, tgt)
        with(src.state) {
            // no state-specific fields are mapped
        }
        return tgt
    }

    /**
     * Base descriptor fields only, then one SetMetricStateOperationState is appended to the shared
     * list.
     */
    private fun mapSetMetricStateOperation(src: SetMetricStateOperation): SetMetricStateOperationDescriptor {
        val tgt: SetMetricStateOperationDescriptor = SetMetricStateOperationDescriptor().also {
            baseMapping.mapIntoAbstractOperationDescriptor(src, it)
        }

        mappedStates += mapSetMetricStateOperationState(src)

        return tgt
    }

    private fun mapSetMetricStateOperationState(src: SetMetricStateOperation): SetMetricStateOperationState {
        val tgt: SetMetricStateOperationState = SetMetricStateOperationState()
        baseMapping.mapIntoAbstractOperationState(src.state, src.handle.ref, src.version, tgt)
        with(src.state) {
            // no state-specific fields are mapped
        }
        return tgt
    }
}
