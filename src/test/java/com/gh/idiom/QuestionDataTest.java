/*
 * Loads each of the 23 gates through QuarterAdapter.initQuestionInfoFromXml and checks every
 * question. Each must have a four-character answer, a non-empty question and a twelve-character
 * keyword from which the answer's characters can be taken, and no answer may appear in more than
 * one question across all gates.
 */
package com.gh.idiom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.gh.idiom.adapter.QuarterAdapter;
import com.gh.idiom.bean.QuestionInfo;
import com.gh.idiom.util.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class QuestionDataTest {

	@Test
	public void everyGateHoldsFortyPlayableQuestionsAndNoIdiomComesTwice() {
		QuarterAdapter adapter = new QuarterAdapter(RuntimeEnvironment.getApplication());
		Set<String> idioms = new HashSet<String>();
		for (int gate = 1; gate <= 23; gate++) {
			// The data map is cleared before each gate, so the loaded list holds only that gate's
			// questions.
			TestSupport.resetGame();
			adapter.initQuestionInfoFromXml(gate);
			List<QuestionInfo> questions = Utils.getDataMap().get(gate);
			assertEquals("gate " + gate, 40, questions.size());
			for (QuestionInfo info : questions) {
				String result = info.getResult();
				assertEquals(result, 4, result.length());
				assertTrue(result, info.getQuestion().length() > 0);
				assertEquals(result, 12, info.getKeyword().length());
				List<Character> candidates = new ArrayList<Character>();
				for (char c : info.getKeyword().toCharArray()) {
					candidates.add(c);
				}
				// Each answer character removes one match from the keyword's candidates, so a
				// character used twice in the answer must appear twice in the keyword; the cast
				// selects remove(Object) rather than remove(int).
				for (char c : result.toCharArray()) {
					assertTrue(result + " needs " + c, candidates.remove((Character) c));
				}
				assertTrue("repeated " + result, idioms.add(result));
			}
		}
		// 23 gates of 40 questions must give 920 distinct answers.
		assertEquals(23 * 40, idioms.size());
	}
}
