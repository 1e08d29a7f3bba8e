package app.coupon;

import d9.c_2;

/**
 * One survey question entry, holding its index, type and answer as strings.
 */
public class Question {
    @c_2("idx")
    public String index;
    @c_2("type")
    public String type;
    @c_2("answer")
    public String answer;

    public Question(String index, String type, String answer) {
        this.index = index;
        this.type = type;
        this.answer = answer;
    }
}
