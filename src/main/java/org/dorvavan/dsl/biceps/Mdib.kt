package org.dorvavan.dsl.biceps

import java.math.BigInteger
import java.net.URI
import java.util.UUID
import org.dorvavan.dsl.biceps.base.Handle
import org.dorvavan.dsl.biceps.component.Mds

/**
 * Mdib holds the main DSL entries point.
 *
 * The DSL of an MDIB describes an MDIB version and an arbitrary number of MDSes.
 *
 * ### Usage
 *
 * ```
 * mdib {
 *     mdibVersion(3)
 *     mds { }
 * }
 * ```
 *
 * @property name the name that the MDIB shall (virtually) have
 */
@MdibDsl
class Mdib constructor(val name: String) {
    /**
     * MDIB version number.
     */
    var mdibVersion: MdibVersion? = null
        /**
         * Set only through the mdibVersion functions.
         */
        private set

    private val mdsList = mutableListOf<Mds>()

    /**
     * Create a new MDS.
     *
     * MDS entities have handles that have to be unique in an MDIB.
     *
     * @param handle unique ID of the MDS
     * @param init MDS-specific DSL entries
     * @return the generated MDS instance
     */
    fun mds(handle: Handle = uniqueHandle(), init: Mds.() -> Unit = {}): Mds {
        val mds = Mds(handle)
        // All validation and the init block run with this MDS pushed onto the cursor.
        currentScope().pushCursor(mds.toString()) {
            // Pre-init checks run before init, so a failure here means the MDS is never added.
            validate(mds) { it.visitPreInit(mds) }
            init(mds)
            // Added before the post-init checks, so those checks see it in the list, and it stays
            // there if they fail.
            mdsList.add(mds)
            validate(mds) { it.visitPostInit(mds) }
        }
        return mds
    }

    /**
     * Create a new MDIB version.
     *
     * Given values for:
     * * [version]
     * * [sequenceId]
     * * [instanceId]
     *
     * are packed into an MDIB version instance, where [sequenceId] defaults to a random UUID-based [URI] and
     * [instanceId] is optional.
     *
     * @param version required MDIB version
     * @param sequenceId optional unique sequence ID
     * @param instanceId optional instance ID
     * @return MDIB version
     */
    fun mdibVersion(
        version: BigInteger,
        sequenceId: String = randomUuidUri(),
        instanceId: BigInteger? = null
    ) = MdibVersion(version, sequenceId, instanceId).also {
        checkUnset(mdibVersion, "mdibVersion") { mdibVersion = it }
    }

    /**
     * Widened to BigInteger, so mdibVersion(3) yields version 3.
     */
    fun mdibVersion(
        version: Int,
        sequenceId: String = randomUuidUri(),
        instanceId: BigInteger? = null
    ) = mdibVersion(version.toBigInteger(), sequenceId, instanceId)

    fun mdibVersion(
        version: Long,
        sequenceId: String = randomUuidUri(),
        instanceId: BigInteger? = null
    ) = mdibVersion(version.toBigInteger(), sequenceId, instanceId)

    /**
     * The generated root-level MDS entities.
     */
    val mdss: List<Mds>
        get() = mdsList

    /**
     * Defaults are evaluated per call, so each call without a sequenceId gets a fresh random
     * urn:uuid value.
     */
    private fun randomUuidUri() = URI.create("urn:uuid:${UUID.randomUUID()}").toString()
}
