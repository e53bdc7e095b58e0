/*
 * Plain holder for the signed-in user's profile, school and grade, balances and session token,
 * with only getters and setters and no checks. Numeric fields start at 0 and strings at null until
 * set, so code that reads a partly filled instance must allow for both.
 */
package com.example.qsd.edictionary.module.user.bean;

/**
 * The signed-in user, as returned by login and by GET auth. points and studyBeans are
 * stored as floats; token is empty when the server does not issue a new one.
 */
public class LoginBean {

    private String id;
    private int age;
    private String classNumber;
    /**
     * gradeId and gradeName are separate fields with no link between them. Changing the grade
     * means setting both, or the id and the shown name will disagree.
     */
    private String gradeId;
    private String gradeName;
    private String name;
    private String nickname;
    private String phone;
    /**
     * Held as a float, so values lose precision beyond about seven significant digits. Format
     * before showing if whole numbers are wanted.
     */
    private float points;
    private String profilePhoto;
    /**
     * schoolId and schoolName, like the grade pair, must be changed together.
     */
    private String schoolId;
    private String schoolName;
    private int sex;
    private String inviterUserId;
    /**
     * Kept as a String, unlike the long createTime fields of InviteBean and IntegralBean, so it
     * needs its own parsing before any date arithmetic.
     */
    private String lastLoginTime;
    private float studyBeans;
    private int status;
    private String userPhone;
    /**
     * Setting this replaces the previous value outright, so a caller that keeps an older token
     * must check for an empty value before overwriting it.
     */
    private String token;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public String getClassNumber() {
        return classNumber;
    }

    public void setClassNumber(String classNumber) {
        this.classNumber = classNumber;
    }

    public String getGradeId() {
        return gradeId;
    }

    public void setGradeId(String gradeId) {
        this.gradeId = gradeId;
    }

    public String getGradeName() {
        return gradeName;
    }

    public void setGradeName(String gradeName) {
        this.gradeName = gradeName;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public float getPoints() {
        return points;
    }

    public void setPoints(float points) {
        this.points = points;
    }

    public String getProfilePhoto() {
        return profilePhoto;
    }

    public void setProfilePhoto(String profilePhoto) {
        this.profilePhoto = profilePhoto;
    }

    public String getSchoolId() {
        return schoolId;
    }

    public void setSchoolId(String schoolId) {
        this.schoolId = schoolId;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public void setSchoolName(String schoolName) {
        this.schoolName = schoolName;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getInviterUserId() {
        return inviterUserId;
    }

    public void setInviterUserId(String inviterUserId) {
        this.inviterUserId = inviterUserId;
    }

    public String getLastLoginTime() {
        return lastLoginTime;
    }

    public void setLastLoginTime(String lastLoginTime) {
        this.lastLoginTime = lastLoginTime;
    }

    public float getStudyBeans() {
        return studyBeans;
    }

    public void setStudyBeans(float studyBeans) {
        this.studyBeans = studyBeans;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getUserPhone() {
        return userPhone;
    }

    public void setUserPhone(String userPhone) {
        this.userPhone = userPhone;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
