/*
 * Groups the data type for a task's question list; the outer class declares no members, and each
 * question is a nested DataBean with its four option texts, the correct answer and the local
 * choice, all plain strings behind getters and setters.
 */
package com.elsanix.helper.bean;

/**
 * Holder of a task's questions; the items arrive as DataBean.
 */
public class TaskAnswerBean {

    /**
     * One question. myAnswer is the local choice ("A"-"D"), answer the correct one.
     */
    public static class DataBean {

        private String title;
        private String optionA;
        private String optionB;
        private String optionC;
        private String optionD;
        private String answer;
        /**
         * Starts null, so a question the user has not answered yet holds no choice; it is a plain
         * string, so any value can be stored.
         */
        private String myAnswer;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getOptionA() {
            return optionA;
        }

        public void setOptionA(String optionA) {
            this.optionA = optionA;
        }

        public String getOptionB() {
            return optionB;
        }

        public void setOptionB(String optionB) {
            this.optionB = optionB;
        }

        public String getOptionC() {
            return optionC;
        }

        public void setOptionC(String optionC) {
            this.optionC = optionC;
        }

        public String getOptionD() {
            return optionD;
        }

        public void setOptionD(String optionD) {
            this.optionD = optionD;
        }

        public String getAnswer() {
            return answer;
        }

        public void setAnswer(String answer) {
            this.answer = answer;
        }

        public String getMyAnswer() {
            return myAnswer;
        }

        public void setMyAnswer(String myAnswer) {
            this.myAnswer = myAnswer;
        }
    }
}
