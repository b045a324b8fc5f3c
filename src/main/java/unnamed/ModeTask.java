/*
 * Runs one of two actions on a SensorConnection, chosen by mode. Mode 0 processes the buffered
 * input, flushes the output and schedules the stop task. Any other value starts the connection.
 */
package unnamed;

public final class ModeTask implements Runnable
{
    public final int mode;
    public final SensorConnection host;

    public ModeTask(SensorConnection host, int mode)
    {
        this.mode = mode;
        this.host = host;
    }

    @Override
    public final void run()
    {
        switch (mode)
        {
            case 0:
            {
                // Holding the host's monitor keeps other code that synchronizes on the same host
                // out while the buffers are in use.
                synchronized (this.host)
                {
                    SensorConnection host = this.host;
                    ByteLineBuffer inBuffer = host.inBuffer;
                    ByteLineBuffer outBuffer = host.outBuffer;
                    // Input is handled only when the output buffer is empty. Otherwise the pending
                    // output is flushed first, and the input waits for a later run.
                    if (outBuffer.length <= 0)
                    {
                        host.handleData2(inBuffer, outBuffer);
                        inBuffer.reset();
                    }
                    host.flushOutput();

                    /* Do stop task in 500 ms*/
                    host = this.host;
                    host.scheduler.postDelayed(host.stopTask, 500);
                }
                break;
            }

            default:
            {
                // Any nonzero mode, including a negative one, lands here and runs without the
                // lock.
                host.startConnection();
                break;
            }
        }
    }
}
