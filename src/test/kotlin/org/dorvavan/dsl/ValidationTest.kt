/*
 * Checks the build-time validation and post processing run by mdib(). One validator and two post
 * processors are installed once for the JVM; they act only on MDIBs whose names these tests use.
 * Invalid MDIBs are built through assertBuildFails, which expects the generic failure message and
 * looks for each finding among the captured log messages. The tests cover handle rules, operation
 * target and alert source placement, findings from an own validator, failing post processors, and
 * the shape and pre-order traversal of the component tree.
 */
package org.dorvavan.dsl

import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertFailsWith
import kotlin.test.assertSame
import kotlin.test.assertTrue
import org.dorvavan.dsl.biceps.Mdib
import org.dorvavan.dsl.biceps.MdibPostProcessor
import org.dorvavan.dsl.biceps.MdibValidator
import org.dorvavan.dsl.biceps.base.AlertConditionKind.PHYSIOLOGICAL
import org.dorvavan.dsl.biceps.base.AlertConditionPriority.HIGH
import org.dorvavan.dsl.biceps.base.AlertSignalManifestation.AUDIBLE
import org.dorvavan.dsl.biceps.base.IeeePublicCode
import org.dorvavan.dsl.biceps.base.MetricAvailability.INTERMITTENT
import org.dorvavan.dsl.biceps.base.MetricCategory.SETTING
import org.dorvavan.dsl.biceps.base.decimal
import org.dorvavan.dsl.biceps.base.handle
import org.dorvavan.dsl.biceps.base.range
import org.dorvavan.dsl.biceps.base.tree.ComponentTree
import org.dorvavan.dsl.biceps.base.tree.IdentifiableMdibComponent
import org.dorvavan.dsl.biceps.base.tree.VersionedMdibComponent
import org.dorvavan.dsl.biceps.base.tree.buildComponentTree
import org.dorvavan.dsl.biceps.component.Channel
import org.dorvavan.dsl.biceps.installPostProcessor
import org.dorvavan.dsl.biceps.installValidator
import org.dorvavan.dsl.biceps.mdib
import org.dorvavan.dsl.biceps.queueError

/** Acts only on MDIBs of this file: records for "job", queues for "own-queue", throws for "own-throw" and at [failAt]. */
private object OwnValidator : MdibValidator {
    /**
     * This name appears in finding messages as detected by OwnValidator.
     */
    override val name = "OwnValidator"
    /**
     * Shared record of validator and post processor calls for the MDIB named job, so their order
     * across both can be checked. The second item is the tree for validate, or the MDIB and tree
     * pair for a post processor.
     */
    val calls = mutableListOf<Pair<String, Any>>()
    var failAt: Pair<String, String>? = null // hook to handle name, set only inside a test

    /**
     * Called with the built MDIB and the root of its component tree. The queued finding and the
     * thrown error below each make the build fail.
     */
    override fun validate(mdib: Mdib, componentTree: ComponentTree.Root) {
        if (mdib.name == "job") calls += "validate" to componentTree
        if (mdib.name == "own-queue") queueError { "own finding" }
        if (mdib.name == "own-throw") error("own thrown")
    }

    /**
     * Both hooks fail only when failAt equals this hook and the component's handle name.
     */
    override fun visitPreInit(component: VersionedMdibComponent) = failIf("pre", component)
    override fun visitPostInit(component: VersionedMdibComponent) = failIf("post", component)
    /**
     * Components that are not identifiable yield a null name, so a failAt with a handle name never
     * matches them. check throws an IllegalStateException carrying hook plus failed.
     */
    private fun failIf(hook: String, component: VersionedMdibComponent) =
        check(failAt != hook to (component as? IdentifiableMdibComponent)?.handle?.name) { "$hook failed" }
}

/** Records for "job"; the first throws for "pp-throws". */
private class Recorder(override val name: String) : MdibPostProcessor {
    /**
     * Appends its own name with the MDIB and tree it received, into the same list the validator
     * uses.
     */
    override fun run(mdib: Mdib, componentTree: ComponentTree.Root) {
        if (mdib.name == "job") OwnValidator.calls += name to (mdib to componentTree)
        if (mdib.name == "pp-throws" && name == "first") error("post processing failed")
    }
}

/**
 * lazy makes the three installs happen once per JVM, however many tests touch this value. The
 * installation order first, then second, is the order the post processors are expected to run in.
 */
private val installed by lazy {
    installValidator(OwnValidator)
    installPostProcessor(Recorder("first"))
    installPostProcessor(Recorder("second"))
}

class ValidationTest {
    private val unit = IeeePublicCode("262656")

    /**
     * Installs the validator and post processors, clears the shared log, and expects the build to
     * throw. Each finding must be the start of some logged message.
     */
    private fun assertBuildFails(name: String, vararg findings: String, init: Mdib.() -> Unit) {
        installed
        LogCapture.messages.clear()
        val e = assertFailsWith<IllegalStateException> { mdib(name, init) }
        assertEquals(
            "Validation of scope '$name' failed. See previous error log messages for a list of detected findings.",
            e.message
        )
        findings.forEach { f -> assertTrue(LogCapture.messages.any { it.startsWith(f) }, "'$f' not logged: ${LogCapture.messages}") }
    }

    @Test
    fun `a valid MDIB builds, then post processors run in registration order with the MDIB and its tree`() {
        // Uses ! and ~, the first and last characters allowed in handles, to show both ends of
        // that range pass.
        installed
        OwnValidator.calls.clear()
        val result = mdib("job") {
            mds(handle("!job~")) {
                alertSystem(handle("job.as")) { alertCondition(handle("job.ac"), PHYSIOLOGICAL, HIGH) { source(handle("job.m").ref) } }
                sco(handle("job.sco")) { activateOperation(handle("job.op"), operationTarget = handle("job.m").ref) }
                vmd(handle("job.vmd")) { channel(handle("job.ch")) { stringMetric(handle("job.m"), SETTING, INTERMITTENT, unit) } }
            }
        }
        // Validation runs before both post processors, and the post processors run in the order
        // they were installed.
        assertEquals(listOf("validate", "first", "second"), OwnValidator.calls.map { it.first })
        val tree = OwnValidator.calls[0].second
        // Every post processor receives the very MDIB returned by mdib() and the same tree
        // instance the validator saw.
        OwnValidator.calls.drop(1).forEach { (_, got) ->
            val (mdib, ppTree) = got as Pair<*, *>
            assertSame(result, mdib)
            assertSame(tree, ppTree)
        }
        // The tree's first child node wraps the MDS object itself, not a copy.
        assertSame(result.mdss.single(), (tree as ComponentTree.Root).children.single().component)
    }

    @Test
    fun `a handle used twice or with a character outside U+0021 to U+007E fails the build`() {
        // The finding names the path to the second use of the handle, MDIB name first, then each
        // component type with its handle.
        assertBuildFails("twice", "Error at twice -> Mds('h') -> Vmd('h') detected by HandleValidator: Found duplicated handle name 'h'") {
            mds(handle("h")) { vmd(handle("h")) }
        }
        // All four invalid characters are listed in one finding, as U+ code points in the order
        // they appear in the handle.
        assertBuildFails("chars", "Handle 'a b\u007F\u00E9\u20AC' contains the following invalid characters: U+0020, U+007F, U+00E9, U+20AC") {
            mds(handle("a b\u007F\u00E9\u20AC"))
        }
    }

    @Test
    fun `an operation target outside the MDS or VMD of its SCO fails the build`() {
        // Both placement errors are reported in one build, so validation keeps going after the
        // first finding.
        assertBuildFails(
            "targets",
            "Operation target 'other' was not found below Mds('m1')",
            "Operation target 'v2' was not found below Vmd('v1')"
        ) {
            mds(handle("m1")) {
                // sco1 belongs to m1 but targets another MDS. sco2 belongs to v1 but targets its
                // sibling VMD v2. Each target exists, just outside the scope of its SCO.
                sco(handle("sco1")) { activateOperation(handle("op1"), operationTarget = handle("other").ref) }
                vmd(handle("v1")) { sco(handle("sco2")) { activateOperation(handle("op2"), operationTarget = handle("v2").ref) } }
                vmd(handle("v2"))
            }
            mds(handle("other"))
        }
    }

    @Test
    fun `an alert condition source outside the MDS or VMD of its alert system fails the build`() {
        assertBuildFails(
            "sources",
            "Alert source 'other' of alert condition 'ac' was not found below Mds('m1')",
            "Alert source 'v2' of alert condition 'lac' was not found below Vmd('v1')"
        ) {
            mds(handle("m1")) {
                // Same scope rule as for operations: ac sits under m1 but watches another MDS, and
                // lac sits under v1 but watches the sibling v2.
                alertSystem(handle("as1")) { alertCondition(handle("ac"), PHYSIOLOGICAL, HIGH) { source(handle("other").ref) } }
                vmd(handle("v1")) {
                    alertSystem(handle("as2")) {
                        limitAlertCondition(handle("lac"), PHYSIOLOGICAL, HIGH, range { upper(decimal(1)) }) { source(handle("v2").ref) }
                    }
                }
                vmd(handle("v2"))
            }
            mds(handle("other"))
        }
    }

    @Test
    fun `an operation target on a means or an operator context passes`() {
        // A build without an exception is the whole check here.
        mdib("contexts") {
            mds(handle("ctx.mds")) {
                systemContext(handle("ctx.sc")) { meansContext(handle("means")); operatorContext(handle("operator")) }
                sco(handle("ctx.sco")) {
                    setContextStateOperation(handle("set.means"), operationTarget = handle("means").ref)
                    setContextStateOperation(handle("set.operator"), operationTarget = handle("operator").ref)
                }
            }
        }
    }

    @Test
    fun `an own validator fails the build by queueError, by a throw in validate and by a throw in its visit hooks`() {
        // A queued finding and an exception thrown in validate are both logged with their text and
        // end in the generic failure.
        assertBuildFails("own-queue", "own finding") { mds(handle("q")) }
        assertBuildFails("own-throw", "own thrown") { mds(handle("t")) }
        // failAt lives in a shared object, so it is reset in finally to keep it from leaking into
        // other tests.
        try {
            OwnValidator.failAt = "pre" to "pre.v"
            assertBuildFails("own-pre", "Error at own-pre -> Mds('pre') -> Vmd('pre.v') detected by OwnValidator: pre failed") {
                mds(handle("pre")) { vmd(handle("pre.v")) }
            }
            OwnValidator.failAt = "post" to "post.mc"
            // The post hook fails at the means context nested under the system context, and the
            // logged path lists every level down to it.
            assertBuildFails(
                "own-post",
                "Error at own-post -> Mds('post') -> SystemContext('post.sc') -> MeansContext('post.mc') detected by OwnValidator: post failed"
            ) {
                mds(handle("post")) { systemContext(handle("post.sc")) { meansContext(handle("post.mc")) } }
            }
        } finally {
            OwnValidator.failAt = null
        }
    }

    @Test
    fun `a throw in a post processor fails the build`() {
        // Only the recorder named first throws for this MDIB, and that alone fails the build with
        // the generic message.
        assertBuildFails("pp-throws", "post processing failed") { mds(handle("pp")) }
    }

    @Test
    fun `the component tree has one node per component, the documented MDS child order and a single pre-order visit`() {
        val built = mdib("tree") {
            mds(handle("m1")) {
                vmd(handle("v1")) { channel(handle("c")) { stringMetric(handle("s"), SETTING, INTERMITTENT, unit) } }
                vmd(handle("v2"))
                sco(handle("sco")) { activateOperation(handle("op"), operationTarget = handle("v1").ref) }
                alertSystem(handle("as")) {
                    alertSignal(handle("sig"), AUDIBLE)
                    alertCondition(handle("ac"), PHYSIOLOGICAL, HIGH) { source(handle("s").ref) }
                    limitAlertCondition(handle("lac"), PHYSIOLOGICAL, HIGH, range { upper(decimal(1)) }) { source(handle("s").ref) }
                }
                systemContext(handle("sc")) {
                    workflowContext(handle("wf")); operatorContext(handle("oc")); meansContext(handle("mc"))
                    ensembleContext(handle("ec")); locationContext(handle("lc")); patientContext(handle("pc"))
                }
                battery(handle("b1")); battery(handle("b2"))
                clock(handle("clk")) {}
            }
            mds(handle("m2"))
        }
        // Builds a new tree from the finished MDIB, separate from the one validators receive.
        val tree = buildComponentTree(built)
        fun List<ComponentTree.Node<*>>.names() = map { it.component.handle.name }
        assertEquals(listOf("m1", "m2"), tree.children.names())
        assertEquals(listOf("clk", "b1", "b2", "sc", "as", "sco", "v1", "v2"), tree.children[0].children.names())
        val visited = mutableListOf<ComponentTree.Node<*>>().also { v -> tree.traversePreOrder { v += it } }
        val all = "m1 v1 c s v2 sco op as sig ac lac sc wf oc mc ec lc pc b1 b2 clk m2".split(" ")
        // Sorting drops the order, so this checks that each of the 22 components is visited
        // exactly once.
        assertEquals(all.sorted(), visited.names().sorted())
    }
}
