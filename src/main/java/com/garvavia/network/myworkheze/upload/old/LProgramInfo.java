package com.garvavia.network.myworkheze.upload.old;

/**
 * One program read by LProgramHandlet: its Pid and Pname.
 */
public class LProgramInfo
{
	private String pId;
	private String pName;

	public String getpId()
	{
		return pId;
	}

	public void setpId(String pId)
	{
		this.pId = pId;
	}

	public String getpName()
	{
		return pName;
	}

	public void setpName(String pName)
	{
		this.pName = pName;
	}
}
