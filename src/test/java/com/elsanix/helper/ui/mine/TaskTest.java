/*
 * Tests the platform task screens as a logged-in helper: searching and paging the task list, a
 * task's introduction and training pictures, and the ten-question quiz with its scoring, retake
 * and claim. Quiz answers are set by the answer helper, which turns answer letters into radio
 * buttons. Server state is checked through task() and data, so the score stored on the server is
 * compared with what the result screen shows.
 */
package com.elsanix.helper.ui.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.RadioGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.elsanix.helper.R;
import com.elsanix.helper.ui.mine.task.PlatformDetailUI;
import com.elsanix.helper.ui.mine.task.PlatformTaskUI;
import com.elsanix.helper.ui.mine.task.TaskAnswerResultUI;
import com.elsanix.helper.ui.mine.task.TaskAnswerUI;
import com.elsanix.helper.ui.mine.task.TaskIntroduceUI;
import com.elsanix.helper.ui.mine.task.TrainMaterialsUI;
import com.elsanix.helper.utils.SelectPhotoPickUI;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Issue 7, job 5: platform tasks, their materials and the quiz. */
@RunWith(RobolectricTestRunner.class)
public class TaskTest extends MineTestBase {

    /**
     * Expected text of task t1's detail, used to tell when the detail screen has loaded.
     */
    private static final String T1 = "平台推广任务：协助医生注册认证";
    /**
     * The correct letters for the ten questions in order; only A, B and C appear, so a D is always
     * wrong.
     */
    private static final String ANSWERS = "BACCBACBBC";
    /**
     * Radio button ids indexed by letter offset, so A maps to index 0 and D to index 3.
     */
    private static final int[] OPTIONS = {R.id.rb_answer_A, R.id.rb_answer_B, R.id.rb_answer_C, R.id.rb_answer_D};

    @Test
    public void tasksAreSearchedAndATaskShowsItsIntroductionAndMaterials() {
        logIn();
        PlatformTaskUI list = open(PlatformTaskUI.class);
        RecyclerView rows = list.findViewById(R.id.xr_platform_task);
        // The unfiltered list is expected to hold two tasks; the search below narrows it to one.
        waitUntil(() -> count(rows) == 2);
        EditText search = list.findViewById(R.id.et_include_search2);
        search.setText("科室会");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitUntil(() -> count(rows) == 1);
        assertEquals("产品营销学术推广任务：组织科室会", rowText(rows, 0, R.id.tv_task_content));
        list.onLoadMore(); // scrolled to the end: page 2, then the cleared search starts again from page 1
        finishCalls(); // page 2's answer is in before page 1 is asked for, so it cannot come after it
        search.setText("");
        waitUntil(() -> count(rows) == 2);

        row(rows, 0).performClick();
        PlatformDetailUI detail = follow(list, PlatformDetailUI.class);
        View d = root(detail);
        waitUntil(() -> T1.equals(text(d, R.id.tv_detail_content)));
        assertTrue(text(d, R.id.tv_task_description).startsWith("请您仔细阅读《任务简介》"));
        click(d, R.id.image_task_brie);
        // The introduction screen is taken from the detail screen's started intent, and its text
        // must start with the expected heading.
        assertTrue(text(root(follow(detail, TaskIntroduceUI.class)), R.id.tv_introduce).startsWith("任务目标"));

        click(d, R.id.image_training_materials);
        TrainMaterialsUI materials = follow(detail, TrainMaterialsUI.class);
        GridView grid = materials.findViewById(R.id.grid_paper_detail);
        assertEquals(2, grid.getAdapter().getCount());
        // Position 1 is the second of two materials, so the viewer title should read 2/2.
        grid.performItemClick(grid, 1, 1);
        assertEquals("2/2", text(root(follow(materials, SelectPhotoPickUI.class)), R.id.title));
    }

    @Test
    public void aRetakeReplacesTheScoreAndAPassClaimsTheTask() {
        logIn();
        // Opening the detail screen directly for task t1, with its id passed as the tagId extra;
        // the same intent is reused later to reopen it.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlatformDetailUI.class).putExtra("tagId", "t1");
        PlatformDetailUI detail = open(PlatformDetailUI.class, intent);
        waitUntil(() -> T1.equals(text(root(detail), R.id.tv_detail_content)));
        click(root(detail), R.id.image_assess_question);
        TaskAnswerUI quiz = follow(detail, TaskAnswerUI.class);
        // Answering only the first question and submitting leaves nine unanswered, so the quiz
        // gives a warning toast and stays open.
        answer(quiz, 1);
        assertEquals("还有未做完的题目", lastToast());

        // BACC matches the first four correct letters and the other six get D, so 4 of 10 are
        // right and the score is expected to be 40.
        answer(quiz, 10, "BACC");
        TaskAnswerResultUI failed = follow(quiz, TaskAnswerResultUI.class);
        View f = root(failed);
        waitUntil(() -> "40分".equals(text(f, R.id.tv_answer_num)));
        assertEquals("很遗憾您未通过此项任务的考核！", text(f, R.id.tv_answer_result));
        // A failed score hides the collect button.
        assertEquals(View.GONE, f.findViewById(R.id.tv_task_collect).getVisibility());
        click(root(quiz), R.id.tv_answer_commit); // a second tap sends the same score
        waitUntil(() -> startedNext(quiz) != null);
        // After the second submit the server still holds 40 and the task is not yet the helper's,
        // isMy 0.
        assertEquals("40", task().getString("score"));
        assertEquals(0, task().getIntValue("isMy"));

        click(f, R.id.tv_re_answer);
        assertTrue(failed.isFinishing());
        // The id of the stored answer record before the retake, compared later to show the retake
        // updates that record rather than adding one.
        String record = data("task_answer_success?taskId=t1&token=" + token()).getString("id");
        TaskAnswerUI retake = follow(failed, TaskAnswerUI.class);
        // All ten answers correct, so 100 points.
        answer(retake, 10, ANSWERS);
        View p = root(follow(retake, TaskAnswerResultUI.class));
        waitUntil(() -> "100分".equals(text(p, R.id.tv_answer_num)));
        assertEquals("恭喜您通过此项任务的考核！", text(p, R.id.tv_answer_result));
        assertEquals(View.VISIBLE, p.findViewById(R.id.tv_task_collect).getVisibility());
        assertEquals(View.GONE, p.findViewById(R.id.tv_re_answer).getVisibility());
        JSONObject scored = data("task_answer_success?taskId=t1&token=" + token());
        assertEquals(record, scored.getString("id"));
        assertEquals("100", task().getString("score"));
        // A pass both stores 100 and makes the task the helper's, isMy 1.
        assertEquals(1, task().getIntValue("isMy"));

        PlatformDetailUI claimed = open(PlatformDetailUI.class, intent);
        // Reopened after the pass, the detail screen shows the claimed-task text, and its quiz
        // button goes straight to the result screen.
        waitUntil(() -> "您已成功领取此任务".equals(text(root(claimed), R.id.tv_task_description)));
        click(root(claimed), R.id.image_assess_question);
        assertEquals(TaskAnswerResultUI.class.getName(), startedNext(claimed));
    }

    private static JSONObject task() {
        // Task t1's detail as the server returns it for the current token.
        return data("task_detail?taskId=t1&token=" + token());
    }

    /** Answers the first {@code n} questions (the given letters, then a wrong "D") and submits. */
    private static void answer(TaskAnswerUI quiz, int n, String... right) {
        RecyclerView rows = quiz.findViewById(R.id.xr_answer_list);
        waitUntil(() -> count(rows) == 10);
        // With no letters passed, every answered question gets the wrong D.
        String letters = right.length == 0 ? "" : right[0];
        for (int i = 0; i < n; i++) {
            // Letter offset from A picks the button, for example C gives 2; past the given
            // letters, index 3 picks D.
            int option = i < letters.length() ? letters.charAt(i) - 'A' : 3;
            RadioGroup group = row(rows, i).findViewById(R.id.radio_group_answer);
            group.findViewById(OPTIONS[option]).performClick();
        }
        click(root(quiz), R.id.tv_answer_commit);
    }
}
