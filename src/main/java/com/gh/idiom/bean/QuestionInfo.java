/*
 * Immutable holder of one question's three strings, filled by XmlUtil from a question element's
 * attributes. GameActivity splits keyword into cells and compares the player's four characters
 * against result.
 */
package com.gh.idiom.bean;

/**
 * One question: the clue shown, the four-character idiom that answers it and the twelve candidate
 * characters offered, the answer's four among them.
 */
public class QuestionInfo {
	private String question;
	private String result;
	private String keyword;

	public QuestionInfo(String question, String result, String keyword) {
		this.question = question;
		this.result = result;
		this.keyword = keyword;
	}

	public String getQuestion() {
		return question;
	}

	public String getResult() {
		return result;
	}

	public String getKeyword() {
		return keyword;
	}
}
