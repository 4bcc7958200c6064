/*
 * Holds one shared Processor instance and adds no behavior of its own.
 */
package app.dat;

import com.valsaro.commonssdk.Processor;

public final class DefaultProcessor extends Processor {
    public static final DefaultProcessor INSTANCE = new DefaultProcessor();
}
