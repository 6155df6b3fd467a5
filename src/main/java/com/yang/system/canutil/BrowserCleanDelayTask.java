/*
 * Sends message 31 through the BrowserCleaner's handler half a second after cleanBrowser starts
 * it; an interrupt skips the message.
 */
package com.yang.system.canutil;

final class BrowserCleanDelayTask
    implements Runnable
{

    final BrowserCleaner cleaner;

    BrowserCleanDelayTask(BrowserCleaner browserCleaner)
    {
        super();
        cleaner = browserCleaner;
    }

    @Override
    public final void run()
    {
        try
        {
            Thread.sleep(500L);
            cleaner.sendMessage(31);
        }
        catch(InterruptedException e)
        {
            e.printStackTrace();
        }
    }
}
