/*
 * Holds the outcome of one shell command (exit code, captured stdout and stderr) together with the
 * ShellHost that ran it.
 */
package com.zallenex.deepuninstaller;

public final class CommandResult
{
  public final String stdout;
  public final String stderr;
  public final Integer exitValue;
  final ShellHost owner;

  /**
   * The short form leaves both output strings null; ShellCommand.copyFile uses it for results it
   * builds itself without running a command.
   */
  CommandResult(ShellHost owner, Integer exitValue)
  {
    this(owner, exitValue, null, null);
  }

  CommandResult(ShellHost owner, Integer exitValue, String stdout, String stderr)
  {
    this.owner = owner;
    this.exitValue = exitValue;
    this.stdout = stdout;
    this.stderr = stderr;
  }

  public final boolean isSuccess()
  {
    // A null exit code counts as failure, as does any nonzero code, including the -1 that
    // ShellCommand reports when a process could not be run.
    return (this.exitValue != null) && (this.exitValue.intValue() == 0);
  }

  @Override
  public final String toString()
  {
    return new StringBuilder().append("CommandResult [stdout=").append(this.stdout).append(", ").append("stderr=").append(this.stderr).append(", exit_value=").append(this.exitValue).append("]").toString();
  }
}
