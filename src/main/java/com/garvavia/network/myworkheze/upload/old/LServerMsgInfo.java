/*
 * Holds four strings from the server's reply to an upload request: a success flag, the file id,
 * the breakpoint to resume from and a message. Each stays null until it is set.
 */
package com.garvavia.network.myworkheze.upload.old;

/**
 * The server's answer to an upload request, read by LRarUpHandler.
 */
public class LServerMsgInfo
{
	private String success;
	private String fileID;
	private String breakpoints;
	private String message;

	public String getSuccess()
	{
		return success;
	}

	public void setSuccess(String success)
	{
		this.success = success;
	}

	public String getFileID()
	{
		return fileID;
	}

	public void setFileID(String fileID)
	{
		this.fileID = fileID;
	}

	public String getBreakpoints()
	{
		return breakpoints;
	}

	public void setBreakpoints(String breakpoints)
	{
		this.breakpoints = breakpoints;
	}

	public String getMessage()
	{
		return message;
	}

	public void setMessage(String message)
	{
		this.message = message;
	}
}
