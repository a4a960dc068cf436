package com.elsanix.helper.bean;

/**
 * Result of a task's answers: score, the task and the score record id.
 */
public class TaskScoreBean {

    private String id;
    private String taskId;
    private int score;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }
}
