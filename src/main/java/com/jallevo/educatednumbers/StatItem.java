/*
 * Mutable holder for one statistics row: id, score, count, title, subtitle and icon, filled by the
 * constructor or the package-private setters.
 */
package com.jallevo.educatednumbers;

import android.graphics.drawable.Drawable;

// Describes a statistics item
public class StatItem {
	private Drawable icon;
	private int id;
	private int score;
	private String title;
	private int count;
	private String subtitle;
	
	/**
	 * Argument order is id, score, count, title, subtitle, icon, so count comes before the
	 * strings.
	 */
	public StatItem(int id, int score, int count, String title, String subtitle, Drawable icon)
	{
		this.id = id;
		this.score = score;
		this.count = count;
		this.title = title;
		this.subtitle = subtitle;
		this.icon = icon;
	}
	
	Drawable getIcon()
	{
		return icon;
	}
	
	int getId()
	{
		return id;
	}
	
	int getScore()
	{
		return score;
	}
	
	String getTitle()
	{
		return title;
	}
	
	int getCount()
	{
		return count;
	}
	
	String getSubtitle()
	{
		return subtitle;
	}
	
	void setIcon(Drawable icon)
	{
		this.icon = icon;
	}
	
	void setId(int id)
	{
		this.id = id;
	}
	
	void setScore(int score)
	{
		this.score = score;
	}
	
	void setTitle(String title)
	{
		this.title = title;
	}
	
	void setCount(int count)
	{
		this.count = count;
	}
	
	void setSubtitle(String subtitle)
	{
		this.subtitle = subtitle;
	}
	
	/**
	 * Leaves the numbers at zero and the title, subtitle and icon null until setters fill them.
	 */
	StatItem() {}
}
