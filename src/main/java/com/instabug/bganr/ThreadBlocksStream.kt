package com.instabug.bganr

import java.io.InputStream

/**
 * [ThreadBlocksStream] is responsible for accepting ANR traces stream and for yielding thread blocks
 *
 * @sample Sample Data:
 * ```
 * "batch-1" prio=5 tid=11 Native
 *   | group="main" sCount=1 dsCount=0 flags=1 obj=0x128b0140 self=0x7f771df200
 *   | sysTid=21314 nice=-4 cgrp=/apps sched=0/0 handle=0x7fc1971450
 *   | state=S schedstat=( 72577 84880 75 ) utm=3 stm=4 core=2 HZ=100
 *   | stack=0x7fc1879000-0x7fc1881000 stackSize=1036KB
 *   | held mutexes=
 *   at android.os.MessageQueue.nativePollOnce(Native method)
 *   at android.os.MessageQueue.next(MessageQueue.java:326)
 *   at android.os.Looper.loop(Looper.java:160)
 *
 * "BackgroundExecutor" daemon prio=5 tid=12 Sleeping
 *   | group="main" sCount=1 dsCount=0 flags=1 obj=0x134a0140 self=0xdeb92500
 *   | sysTid=21315 nice=-2 cgrp=/apps sched=0/0 handle=0xdd144f88
 *   | state=S schedstat=( 12466240 59991094 35 ) utm=0 stm=1 core=4 HZ=100
 *   | stack=0xdd023000-0xdd025000 stackSize=1020KB
 *   | held mutexes=
 *   at android.os.MessageQueue.nativePollOnce()
 *   at android.os.MessageQueue.next(MessageQueue.java:326)
 *   at android.os.Looper.loop(Looper.java:160)
 *
 */

class ThreadBlocksStream {

    /**
     * Thread block will be parsed and yielded as for this content.
     * Example from the doc
     * ```
     *  "BackgroundExecutor" daemon prio=5 tid=12 Sleeping
     *   | group="main" sCount=1 dsCount=0 flags=1 obj=0x134a0140 self=0xdeb92500
     *   | sysTid=21315 nice=-2 cgrp=/apps sched=0/0 handle=0xdd144f88
     *   | state=S schedstat=( 12466240 59991094 35 ) utm=0 stm=1 core=4 HZ=100
     *   | stack=0xdd023000-0xdd025000 stackSize=1020KB
     *   | held mutexes=
     *   at android.os.MessageQueue.nativePollOnce()
     *   at android.os.MessageQueue.next(MessageQueue.java:326)
     *   at android.os.Looper.loop(Looper.java:160)
     *```
     */
    private val threadBlockBuilder = StringBuilder()

    /**
     * Skips lines until the first Dalvik threads header, stops at the trace end, and leaves header
     * lines out. A block is yielded only when a blank line follows it, so text after the last
     * blank line is never yielded. The builder belongs to the instance, so two parses running at
     * once on one instance would mix their blocks.
     */
    fun parseBlocks(traceStream: InputStream): Sequence<String> {
        // constrainOnce makes a second iteration throw IllegalStateException, since the stream can
        // be read only once.
        return sequence {

            traceStream
                .bufferedReader()
                .useLines { lines ->

                    lines
                        .dropWhile(NonDalvikThreadHeaderFilter::isNotDalvikThreadsLine)
                        .takeWhile(NonTraceEndLineFilter::isNotTraceEnd)
                        .filterNot(DalvikThreadHeaderFilter::isDalvikThreadsLine)
                        .onEach(StringBuilderLineAppender(threadBlockBuilder))
                        .forEach { eachLine -> yieldBlock(eachLine) }
                }
        }.constrainOnce()
    }

    private suspend fun SequenceScope<String>.yieldBlock(line: String) {

        // Non-blank lines only build up the current block; a blank line closes it.
        val isBlankLine = line.isBlank()
        if (!isBlankLine) return

        // end of thread block
        val threadBlock = threadBlockBuilder.toString()

        // The builder is cleared only after the consumer resumes the sequence. The yielded String
        // is a separate copy, so clearing does not change it.
        yield(threadBlock)

        // reset builder to start fresh OR to use again :)
        threadBlockBuilder.clear()
    }

}
