/*
 * Plain holder for a purse summary: a count, in/out/remain totals, a list of ExpertManageStat
 * items, and a list of ExpertUnconfirmedGetSum entries with its own count. All of it is set and
 * read only through accessors.
 */
package com.dj.zfwx.client.bean;

import java.util.ArrayList;
import java.util.List;

public class ExpertPurseInfo
{
	private int count;
	/**
	 * Both lists start empty, so the getters return a non-null list unless a setter passes null.
	 * The getters hand back the stored list itself, so changes made by callers show up here.
	 */
	private List<ExpertManageStat> items = new ArrayList<ExpertManageStat>();
	private double in;
	private List<ExpertUnconfirmedGetSum> nocomit = new ArrayList<ExpertUnconfirmedGetSum>();
	private int nocomitCount2;
	private double out;
	private double remain;
	

	public int getCount()
	{
		return this.count;
	}

	public List<ExpertManageStat> getItems()
	{
	
		return this.items;
	}

	public double getIn()
	{
		return this.in;
	}

	public List<ExpertUnconfirmedGetSum> getNocomit()
	{
		return this.nocomit;
	}

	public int getNocomitCount2()
	{
		return this.nocomitCount2;
	}

	public double getOut()
	{
		return this.out;
	}

	public double getRemain()
	{
		return this.remain;
	}

	public void setCount(int count)
	{
		this.count = count;
	}

	public void setItems(List<ExpertManageStat> items)
	{
		this.items = items;
	}

	public void setIn(double in)
	{
		this.in = in;
	}

	public void setNocomit(List<ExpertUnconfirmedGetSum> nocomit)
	{
		this.nocomit = nocomit;
	}

	public void setNocomitCount2(int nocomitCount2)
	{
		this.nocomitCount2 = nocomitCount2;
	}

	public void setOut(double out)
	{
		this.out = out;
	}

	public void setRemain(double remain)
	{
		this.remain = remain;
	}


}
