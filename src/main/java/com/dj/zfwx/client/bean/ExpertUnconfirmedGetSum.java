/*
 * Plain holder with private fields and one getter and one setter for each. It has no JSON
 * constructor and is not Parcelable, so it is filled only by code that calls its setters, and it
 * serves as the entry type of ExpertPurseInfo's nocomit list.
 */
package com.dj.zfwx.client.bean;

public class ExpertUnconfirmedGetSum
{
	/**
	 * String fields read as null until their setter runs.
	 */
	private String mem_username;
	  private String orgName;
	  private String phone;
	private String addTime;
	  private String courseId;
	  private String courseName;
	  private String id;
	  /**
	   * An int, so an entry that was never set reads as 0.
	   */
	  private int isRead;
	  private String reId;
	  /**
	   * The four money and proportion fields are doubles that read as 0.0 until set. No rounding
	   * or scaling happens here, so values come back exactly as they were passed to the setters.
	   */
	  private double trMoney;
	  private double trMoneyFin;
	  private double trMoneyTch;
	  private double trProportion;
	  private String trUsername;
	  private String username;
	  
	  public String getAddTime()
	  {
	    return this.addTime;
	  }
	  
	  public String getCourseId()
	  {
	    return this.courseId;
	  }
	  
	  public String getCourseName()
	  {
	    return this.courseName;
	  }
	  
	  public String getId()
	  {
	    return this.id;
	  }
	  
	  public int getIsRead()
	  {
	    return this.isRead;
	  }
	  
	  public String getMem_username()
	  {
	    return this.mem_username;
	  }
	  
	  public String getOrgName()
	  {
	    return this.orgName;
	  }
	  
	  public String getPhone()
	  {
	    return this.phone;
	  }
	  
	  public String getReId()
	  {
	    return this.reId;
	  }
	  
	  public double getTrMoney()
	  {
	    return this.trMoney;
	  }
	  
	  public double getTrMoneyFin()
	  {
	    return this.trMoneyFin;
	  }
	  
	  public double getTrMoneyTch()
	  {
	    return this.trMoneyTch;
	  }
	  
	  public double getTrProportion()
	  {
	    return this.trProportion;
	  }
	  
	  public String getTrUsername()
	  {
	    return this.trUsername;
	  }
	  
	  public String getUsername()
	  {
	    return this.username;
	  }
	  
	  /**
	   * Setters assign directly with no checks, so null, empty or out-of-range values are stored
	   * as given.
	   */
	  public void setAddTime(String addTime)
	  {
	    this.addTime = addTime;
	  }
	  
	  public void setCourseId(String courseId)
	  {
	    this.courseId = courseId;
	  }
	  
	  public void setCourseName(String courseName)
	  {
	    this.courseName = courseName;
	  }
	  
	  public void setId(String id)
	  {
	    this.id = id;
	  }
	  
	  public void setIsRead(int isRead)
	  {
	    this.isRead = isRead;
	  }
	  
	  public void setMem_username(String mem_username)
	  {
	    this.mem_username = mem_username;
	  }
	  
	  public void setOrgName(String orgName)
	  {
	    this.orgName = orgName;
	  }
	  
	  public void setPhone(String phone)
	  {
	    this.phone = phone;
	  }
	  
	  public void setReId(String reId)
	  {
	    this.reId = reId;
	  }
	  
	  public void setTrMoney(double trMoney)
	  {
	    this.trMoney = trMoney;
	  }
	  
	  public void setTrMoneyFin(double trMoneyFin)
	  {
	    this.trMoneyFin = trMoneyFin;
	  }
	  
	  public void setTrMoneyTch(double trMoneyTch)
	  {
	    this.trMoneyTch = trMoneyTch;
	  }
	  
	  public void setTrProportion(double trProportion)
	  {
	    this.trProportion = trProportion;
	  }
	  
	  public void setTrUsername(String trUsername)
	  {
	    this.trUsername = trUsername;
	  }
	  
	  public void setUsername(String username)
	  {
	    this.username = username;
	  }
	}
