/*
 * Runs commands through a fresh shell process per call and wraps the exit code and output in
 * CommandResult; run is the core that copyFile and installApk build on. The shell named by
 * shellPath is started, the command is written to its stdin behind exec, and the process is
 * awaited before its output is read. copyFile and installApk quote paths with quoteArg, try cp
 * first and fall back to moving the file, and installApk then runs pm install on the temporary
 * path.
 */
package com.zallenex.deepuninstaller;

import android.os.Environment;
import android.util.Log;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.InputStream;

public final class ShellCommand
{
  final ShellHost host;
  private String shellPath = "sh";

  public ShellCommand(ShellHost host, String shellPath)
  {
    this.host = host;
    this.shellPath = shellPath;
  }

  /**
   * Single quotes make the shell take spaces and metacharacters literally; an embedded quote is
   * closed, escaped and reopened, so it's becomes 'it'\''s'.
   */
  private static String quoteArg(String arg)
  {
    return "'" + arg.replace("'", "'\\''") + "'";
  }

  /**
   * Reads only as long as available() reports data, joining lines with a newline and dropping the
   * last one. It returns null rather than an empty string when nothing was available, and any read
   * error is logged and yields whatever was gathered so far.
   */
  private static String readOutput(InputStream in)
  {
    DataInputStream localDataInputStream1 = new DataInputStream(in);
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
      localDataInputStream1.close();
    }
    catch (Exception localException)
    {
      Log.e("ShellCommand", localException.getMessage());
    }
    return localStringBuffer != null ? localStringBuffer.toString() : null;
  }

  /**
   * Returns null when the shell cannot be started or written to; run then keeps its -1 exit code.
   */
  private Process execProcess(String command)
  {
    Process process;
    try
    {
      process = Runtime.getRuntime().exec(this.shellPath);
      DataOutputStream localDataOutputStream = new DataOutputStream(process.getOutputStream());
      // The shell is replaced by the command
      localDataOutputStream.writeBytes("exec " + command + "\n");
      // Flushing hands the line to the shell now; because exec makes the command take over the
      // process, waitFor later returns the command's own exit code.
      localDataOutputStream.flush();
    }
    catch (Exception localException)
    {
      Log.e("run", "Exception while trying to run: '" + command + "' " + localException.getMessage());
      process = null;
    }
    return process;
  }

  /**
   * The exit code stays -1 when no process was started or waitFor is interrupted. Output is read
   * only after the process ends, and the process is destroyed before the result is built.
   */
  public final CommandResult run(String command)
  {
    String stderr = null;
    Process localProcess = execProcess(command);
    Integer localInteger = Integer.valueOf(-1);
    String stdout;
    if (localProcess != null)
    {
      stdout = null;
      try
      {
        localInteger = Integer.valueOf(localProcess.waitFor());
        stdout = readOutput(localProcess.getInputStream());
        stderr = readOutput(localProcess.getErrorStream());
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
      stdout = null;
    }
    CommandResult localCommandResult = new CommandResult(this.host, localInteger, stdout, stderr);
    Log.v("ShellCommand", "run:" + command + " ret:" + localCommandResult.toString());
    return localCommandResult;
  }

  /**
   * Deletes dest first, then tries cp, then cat with redirection, then a Java rename or
   * FileUtils.moveFile. Only when all of these fail is the exit code -1; success on the last step
   * is a built result with exit 0 and no output, and since a rename moves the file, the source is
   * then gone from its old path.
   */
  public final CommandResult copyFile(String source, String dest)
  {
    File destFile = new File(dest);
    destFile.delete();
    CommandResult localCommandResult = run("cp " + quoteArg(source) + " " + quoteArg(destFile.getPath()));
    if (!localCommandResult.isSuccess())
    {
      localCommandResult = run("cat " + quoteArg(source) + " > " + quoteArg(dest));
      if (!localCommandResult.isSuccess())
      {
        File sourceFile = new File(source);
        if (!sourceFile.renameTo(destFile) && !FileUtils.moveFile(destFile, sourceFile))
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
  public final CommandResult installApk(boolean sdcard, String apkPath, String name)
  {
    CommandResult localCommandResult;
    // Without mounted external storage nothing is run and the exit code is -1.
    if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
    {
      localCommandResult = new CommandResult(this.host, Integer.valueOf(-1), "SD Not Detected", "Error GET SD");
    }
    else
    {
      File tempDir = new File(Environment.getExternalStorageDirectory(), ".deepuninstaller/.temp");
      if (!tempDir.exists())
        tempDir.mkdirs();
      File tempApk = new File(tempDir, name + ".apk");
      localCommandResult = run("cp " + quoteArg(apkPath) + " " + quoteArg(tempApk.getPath()));
      File file = new File(apkPath);
      // A true value here means cp failed and the original APK is about to be relocated to the
      // temp path instead of copied, which decides the cleanup after pm runs.
      boolean moved = !localCommandResult.isSuccess();
      if (moved)
      {
        if (!file.renameTo(tempApk) && !FileUtils.moveFile(tempApk, file))
        {
          Log.v("ShellCommand", localCommandResult.toString());
          // When neither cp nor either move worked, the failed cp result is returned and pm never
          // runs.
          return localCommandResult;
        }
      }
      // -s installs to the SD card, -f to internal storage
      localCommandResult = run(new StringBuilder("pm install -r ").append(sdcard ? "-s " : "-f ").append(quoteArg(tempApk.getPath())).toString());
      // The caller gets this pm result whether or not the cleanup below succeeds.
      Log.v("ShellCommand", localCommandResult.toString());
      if (!moved)
        tempApk.delete();
      else if (!tempApk.renameTo(file))
        FileUtils.moveFile(file, tempApk);
    }
    return localCommandResult;
  }
}
