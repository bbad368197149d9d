/*
 * Plain data holder for the account's profile fields, each behind a getter and setter pair with no
 * checks or conversions. Every String field starts null and hasPassword starts false until a
 * setter or a deserializer fills them. Kotlin callers use the pairs as properties, as in name =
 * ... inside apply.
 */
package top.melvibex.lib.service.account;

import java.io.Serializable;

/** The signed-in user as the server returns it (v1/user/login, userInfo, token); kept by the account service. */
public class User implements Serializable {
    /**
     * No serialVersionUID is declared, so Java serialization derives one from the class's members,
     * and adding or removing a field changes it.
     */
    private String id;
    private String username;
    private String name;
    private String email;
    private String phoneNum;
    private String password;
    private String city;
    private String country;
    private String countryCode;
    private String timeZone;
    private String avatarPath;
    /**
     * Primitive, so an absent value reads as false rather than null.
     */
    private boolean hasPassword;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPhoneNum() {
        return phoneNum;
    }

    public void setPhoneNum(String phoneNum) {
        this.phoneNum = phoneNum;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public String getTimeZone() {
        return timeZone;
    }

    public void setTimeZone(String timeZone) {
        this.timeZone = timeZone;
    }

    public String getAvatarPath() {
        return avatarPath;
    }

    public void setAvatarPath(String avatarPath) {
        this.avatarPath = avatarPath;
    }

    /**
     * Named getHasPassword, not isHasPassword; Kotlin exposes it as the property hasPassword.
     */
    public boolean getHasPassword() {
        return hasPassword;
    }

    public void setHasPassword(boolean hasPassword) {
        this.hasPassword = hasPassword;
    }
}
