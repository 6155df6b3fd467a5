package com.zallenex.deepuninstaller;

import android.os.Environment;
import android.util.Log;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.InputStream;

/**
 * Each run starts a new process from shellPath and feeds it a single command.
 */
public final class ShellCommand
{
  final ShellHost host;
  private String shellPath = "sh";

  public ShellCommand(ShellHost paramShellHost, String paramString)
  {
    this.host = paramShellHost;
    this.shellPath = paramString;
  }

  /**
   * Single quotes make the shell take the text literally. Each embedded quote becomes '\'' so, for
   * example, it's becomes 'it'\''s'.
   */
  private static String quoteArg(String paramString)
  {
    return "'" + paramString.replace("'", "'\\''") + "'";
  }

  /**
   * Reads only what available() reports and joins the lines with "\n". Returns null when nothing
   * is available or reading fails before the first line.
   */
  private static String readOutput(InputStream paramInputStream)
  {
    String localObject = null;
    DataInputStream localDataInputStream1 = new DataInputStream(paramInputStream);
    StringBuffer localStringBuffer = null;
    try
    {
      if (localDataInputStream1.available() > 0)
      {
        localStringBuffer = new StringBuffer(localDataInputStream1.readLine());
        while (localDataInputStream1.available() > 0)
        {
          localStringBuffer.append("\n").append(localDataInputStream1.readLine());
        }
      }
      else
      {
        localStringBuffer = null;
      }
      localDataInputStream1.close();
    }
    catch (Exception localException)
    {
      Log.e("ShellCommand", localException.getMessage());
    }
    return localStringBuffer != null ? localStringBuffer.toString() : localObject;
  }

  /**
   * Returns null if the shell cannot be started or written to. The command runs as the shell's own
   * process, so its exit code is the command's.
   */
  private Process execProcess(String paramString)
  {
    Process localObject;
    try
    {
      String str1 = this.shellPath;
      localObject = Runtime.getRuntime().exec(str1);
      DataOutputStream localDataOutputStream = new DataOutputStream(localObject.getOutputStream());
      // The shell is replaced by the command
      localDataOutputStream.writeBytes("exec " + paramString + "\n");
      localDataOutputStream.flush();
    }
    catch (Exception localException)
    {
      String str3 = localException.getMessage();
      Log.e("run", "Exception while trying to run: '" + paramString + "' " + str3);
      localObject = null;
    }
    return localObject;
  }

  /**
   * The exit code stays -1 when the process never starts or waitFor is interrupted. Output is read
   * only after the process exits.
   */
  public final CommandResult run(String paramString)
  {
    String localObject1 = null;
    Process localProcess = execProcess(paramString);
    Integer localInteger = Integer.valueOf(-1);
    String localObject2;
    if (localProcess != null)
    {
      localObject2 = null;
      try
      {
        localInteger = Integer.valueOf(localProcess.waitFor());
        localObject2 = readOutput(localProcess.getInputStream());
        localObject1 = readOutput(localProcess.getErrorStream());
      }
      catch (InterruptedException localInterruptedException)
      {
        Log.e("ShellCommand", "runWaitFor " + localInterruptedException.toString());
      }
      catch (NullPointerException localNullPointerException)
      {
        Log.e("ShellCommand", "runWaitFor " + localNullPointerException.toString());
      }
      localProcess.destroy();
    }
    else
    {
      localObject2 = null;
    }
    CommandResult localCommandResult = new CommandResult(this.host, localInteger, localObject2, localObject1);
    Log.v("ShellCommand", "run:" + paramString + " ret:" + localCommandResult.toString());
    return localCommandResult;
  }

  /**
   * Tries cp, then cat with redirection, then a Java rename or move, each only if the previous one
   * failed. The destination is deleted first.
   */
  public final CommandResult copyFile(String paramString1, String paramString2)
  {
    File localFile1 = new File(paramString2);
    localFile1.delete();
    CommandResult localCommandResult = run("cp " + quoteArg(paramString1) + " " + quoteArg(localFile1.getPath()));
    if (!localCommandResult.isSuccess())
    {
      localCommandResult = run("cat " + quoteArg(paramString1) + " > " + quoteArg(paramString2));
      if (!localCommandResult.isSuccess())
      {
        File localFile2 = new File(paramString1);
        // The Java fallback returns a synthetic 0 or -1 with no stream output.
        if (!localFile2.renameTo(localFile1) && !FileUtils.moveFile(localFile1, localFile2))
        {
          Log.v("ShellCommand", localCommandResult.toString());
          localCommandResult = new CommandResult(this.host, Integer.valueOf(-1));
        }
        else
        {
          localCommandResult = new CommandResult(this.host, Integer.valueOf(0));
        }
      }
    }
    return localCommandResult;
  }

  /**
   * Copies the APK to .deepuninstaller/.temp/<name>.apk on external storage, installs it with pm,
   * and then deletes the copy whatever the install result; an APK that the fallback moved there
   * goes back to where it was.
   */
  public final CommandResult installApk(boolean sdcard, String paramString1, String paramString2)
  {
    CommandResult localCommandResult;
    // "mounted" is Environment.MEDIA_MOUNTED. Without it nothing is run and the exit code is -1.
    if (!Environment.getExternalStorageState().equals("mounted"))
    {
      localCommandResult = new CommandResult(this.host, Integer.valueOf(-1), "SD Not Detected", "Error GET SD");
    }
    else
    {
      File localFile2 = new File(Environment.getExternalStorageDirectory(), ".deepuninstaller/.temp");
      if (!localFile2.exists())
        localFile2.mkdirs();
      File localFile = new File(localFile2, paramString2 + ".apk");
      localCommandResult = run("cp " + quoteArg(paramString1) + " " + quoteArg(localFile.getPath()));
      File file = new File(paramString1);
      boolean moved = !localCommandResult.isSuccess();
      if (moved)
      {
        // If both the copy and the move fail, the cp result is returned and pm is never run.
        if (!file.renameTo(localFile) && !FileUtils.moveFile(localFile, file))
        {
          Log.v("ShellCommand", localCommandResult.toString());
          return localCommandResult;
        }
      }
      // -s installs to the SD card, -f to internal storage
      String installcin = new StringBuilder("pm install -r ").append(sdcard ? "-s " : "-f ").append(quoteArg(localFile.getPath())).toString();
      localCommandResult = run(installcin);
      Log.v("ShellCommand", localCommandResult.toString());
      if (!moved)
        localFile.delete();
      else if (!localFile.renameTo(file))
        FileUtils.moveFile(file, localFile);
    }
    return localCommandResult;
  }
}
