/*
 * Holds one user record that fastjson parses from the sign-in answer. fastjson fills it through
 * the public setters named after the JSON keys. Every field is a String, so status, level and
 * point arrive as text, and callers compare or convert them themselves. The signed-in instance is
 * kept on the application object, and the screens of this package read it for the user ID and the
 * profile they show. Implementing Serializable lets the record be written into an Intent or Bundle
 * extra.
 */
package com.garvavia.network.myworkheze.mine;

import java.io.Serializable;

/**
 * 登录返回的用户信息 (one element of the Url_logins / Login_third answer array)
 */
public class LoginResultBean implements Serializable {

    private String address;
    private String age;
    private String birthday;
    private String comefrom;
    private String education;
    private String exp;
    /**
     * LoginActivity compares this with "1" to choose the first-login toast over the plain one.
     */
    private String firstLogin;
    private String gender;
    private String hobby;
    private String incomeLevel;
    /**
     * MyActivity shows this after "Lv." and shows "0" when it is empty.
     */
    private String level;
    private String licensePlateNum;
    /**
     * Server text for the result. LoginActivity shows it when status is 0 and the text is not
     * empty.
     */
    private String message;
    /**
     * MyActivity shows this as the name when username is empty.
     */
    private String phoneNum;
    /**
     * Image address that MyActivity loads into the avatar. When it is empty, the avatar keeps
     * whatever it showed before.
     */
    private String photo;
    /**
     * Point balance as text. MyActivity shows "0" in its place when it is empty.
     */
    private String point;
    private String profession;
    private String silenced;
    /**
     * LoginActivity parses this with Integer.valueOf: 0 means the sign-in was refused, and any
     * other number means it succeeded.
     */
    private String status;
    /**
     * Every per-user request in this package is built from this value. LoginActivity also saves it
     * under "userId" in the LOGININFO preferences.
     */
    private String userID;
    private String userIsVIP;
    /**
     * MyActivity prefers this name and falls back to phoneNum only when it is empty.
     */
    private String username;
    private String zodiac;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getComefrom() {
        return comefrom;
    }

    public void setComefrom(String comefrom) {
        this.comefrom = comefrom;
    }

    public String getEducation() {
        return education;
    }

    public void setEducation(String education) {
        this.education = education;
    }

    public String getExp() {
        return exp;
    }

    public void setExp(String exp) {
        this.exp = exp;
    }

    public String getFirstLogin() {
        return firstLogin;
    }

    public void setFirstLogin(String firstLogin) {
        this.firstLogin = firstLogin;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getHobby() {
        return hobby;
    }

    public void setHobby(String hobby) {
        this.hobby = hobby;
    }

    public String getIncomeLevel() {
        return incomeLevel;
    }

    public void setIncomeLevel(String incomeLevel) {
        this.incomeLevel = incomeLevel;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getLicensePlateNum() {
        return licensePlateNum;
    }

    public void setLicensePlateNum(String licensePlateNum) {
        this.licensePlateNum = licensePlateNum;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getPhoneNum() {
        return phoneNum;
    }

    public void setPhoneNum(String phoneNum) {
        this.phoneNum = phoneNum;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getPoint() {
        return point;
    }

    public void setPoint(String point) {
        this.point = point;
    }

    public String getProfession() {
        return profession;
    }

    public void setProfession(String profession) {
        this.profession = profession;
    }

    public String getSilenced() {
        return silenced;
    }

    public void setSilenced(String silenced) {
        this.silenced = silenced;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getUserID() {
        return userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public String getUserIsVIP() {
        return userIsVIP;
    }

    public void setUserIsVIP(String userIsVIP) {
        this.userIsVIP = userIsVIP;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getZodiac() {
        return zodiac;
    }

    public void setZodiac(String zodiac) {
        this.zodiac = zodiac;
    }
}
