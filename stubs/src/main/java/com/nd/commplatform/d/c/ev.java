/*
 * Stand-in for the 91 platform SDK's statistics record (one page event, kept until it is uploaded).
 */
package com.nd.commplatform.d.c;

public class ev {
	private int resId;
	private int statType;
	private int event;
	private long time;
	private Integer netCode;

	public void a(int resId) {
		this.resId = resId;
	}

	public void b(int statType) {
		this.statType = statType;
	}

	public void c(int event) {
		this.event = event;
	}

	public void a(long time) {
		this.time = time;
	}

	public void d(Integer netCode) {
		this.netCode = netCode;
	}

	/** Resid */
	public int a() {
		return resId;
	}

	/** StatType */
	public int b() {
		return statType;
	}

	/** Time */
	public long c() {
		return time;
	}

	/** Position: the page event */
	public int d() {
		return event;
	}

	/** Netmode */
	public Integer e() {
		return netCode;
	}
}
