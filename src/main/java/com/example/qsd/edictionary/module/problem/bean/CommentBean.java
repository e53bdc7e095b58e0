/*
 * Carries one question or answer row from a server reply: the poster's nickname and photo, the
 * text, the time, the answer and like counts, and a liked flag. There is no logic; every field is
 * read and written through its getter and setter.
 */
package com.example.qsd.edictionary.module.problem.bean;

/**
 * A question of the Q&A community, or an answer to one. createTime in milliseconds.
 */
public class CommentBean {

    private String id;
    private String nickname;
    private String profilePhoto;
    private String content;
    private long createTime;
    /**
     * Counts are ints here, while ProblemModel and QuestionBean hold the answer count as a double.
     */
    private int answersCount;
    private int likesCount;
    /**
     * A primitive boolean, so a reply without the flag reads as false rather than as unknown.
     */
    private boolean liked;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getProfilePhoto() {
        return profilePhoto;
    }

    public void setProfilePhoto(String profilePhoto) {
        this.profilePhoto = profilePhoto;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public int getAnswersCount() {
        return answersCount;
    }

    public void setAnswersCount(int answersCount) {
        this.answersCount = answersCount;
    }

    public int getLikesCount() {
        return likesCount;
    }

    public void setLikesCount(int likesCount) {
        this.likesCount = likesCount;
    }

    public boolean isLiked() {
        return liked;
    }

    public void setLiked(boolean liked) {
        this.liked = liked;
    }
}
