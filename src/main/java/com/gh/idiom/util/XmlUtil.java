/*
 * Turns one XML resource into a list of QuestionInfo by walking its pull-parser events and picking
 * out question elements in document order.
 */
package com.gh.idiom.util;

import android.content.Context;
import android.content.res.XmlResourceParser;

import com.gh.idiom.bean.QuestionInfo;

import org.xmlpull.v1.XmlPullParser;

import java.util.ArrayList;

/**
 * Reads a gate's questions from res/xml/game_N.xml: one &lt;question&gt; element per question with
 * the attributes question (the clue), result (the idiom) and keyword (the twelve candidates).
 */
public class XmlUtil {
	private Context context;

	public XmlUtil(Context context) {
		this.context = context;
	}

	public ArrayList<QuestionInfo> loadQuestions(int xmlResId) {
		ArrayList<QuestionInfo> list = new ArrayList<QuestionInfo>();
		XmlResourceParser parser = context.getResources().getXml(xmlResId);
		try {
			// Visits every event up to the end of the document. Only start tags named question are
			// used, so wrapper elements are skipped, and a missing attribute gives null for that
			// field.
			for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
				if (event == XmlPullParser.START_TAG && "question".equals(parser.getName())) {
					list.add(new QuestionInfo(parser.getAttributeValue(null, "question"),
							parser.getAttributeValue(null, "result"), parser.getAttributeValue(null, "keyword")));
				}
			}
		} catch (Exception e) {
			// Parse and read errors come out unchecked, carrying the resource id. The finally
			// block closes the parser on both paths.
			throw new IllegalStateException("bad question file " + xmlResId, e);
		} finally {
			parser.close();
		}
		return list;
	}
}
