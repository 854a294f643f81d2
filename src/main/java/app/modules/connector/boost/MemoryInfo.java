package app.modules.connector.boost;

/**
 * Memory and CPU figures that the boost provider reads from the device.
 */
public interface MemoryInfo {
    /**
     * The home header reads a CPU reading as exactly two positive values, the temperature at
     * index 1; cpu selects the CPU figures.
     */
    float[] getCpuTemperatures(boolean cpu);
}
