/*
 * Immutable pair of an entry's number and its gate, both set once in the constructor.
 */
package com.gh.idiom.bean;

/**
 * A numbered entry in a grid: a gate on the level-selection pages, or a question inside a gate.
 */
public class GameInfo {
	private int index;
	private int tollGate;

	public GameInfo(int index, int tollGate) {
		this.index = index;
		this.tollGate = tollGate;
	}

	public int getIndex() {
		return index;
	}

	public int getTollGate() {
		return tollGate;
	}
}
