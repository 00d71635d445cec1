/*
 * Carries a code and a section id, or only an allChange flag that marks a change covering more
 * than one section.
 */
package com.brimelin.eventbus.event;

/**
 * 乐段页面谱码改变事件
 */
public class SectionCodeChangeEvent {


	int code;
	int sectionId;
	/**
	 * Only the three-argument and boolean constructors or setAllChange make this true; the other
	 * two constructors leave it false.
	 */
	boolean allChange=false;

	public SectionCodeChangeEvent() {
		super();
		this.code = 0;
		this.sectionId = 0;
	}


	/**
	 * Takes sectionId first, while the three-argument constructor takes code first, so swapped
	 * integers are not caught by the compiler.
	 */
	public SectionCodeChangeEvent(int sectionId, int code) {
		super();
		this.code = code;
		this.sectionId = sectionId;
	}
	public SectionCodeChangeEvent(int code, int sectionId, boolean allChange) {
		super();
		this.code = code;
		this.sectionId = sectionId;
		this.allChange = allChange;
	}

	/**
	 * code and sectionId stay at their int default of 0.
	 */
	public SectionCodeChangeEvent(boolean allChange) {
		super();
		this.allChange = allChange;
	}

	public int getCode() {
		return code;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public int getSectionId() {
		return sectionId;
	}

	public void setSectionId(int sectionId) {
		this.sectionId = sectionId;
	}

	public void setAllChange(boolean allChange) {
		this.allChange = allChange;
	}

	public boolean isAllChange() {
		return allChange;
	}
}
