/*
 * Holds one game role's profile and account figures as a plain mutable bean: private fields, each
 * exposed through a getter and setter pair, with no validation or derived values. Many figures
 * exist twice, as an int and as a Str string, and the two are stored independently. Callers must
 * fill whichever form their consumer reads. Every field starts as null or 0 until set.
 */
package com.jalrazo;

public class RoleData {

    /**渠道*/
    private String pack;
    /**
     * The role identifier is kept only as a String; there is no int form.
     */
    private String gameRoleID;
    //区服名称
    private String serverName;
    //用户id
    private String uid;
    //角色名称
    private String gameRoleName;
    /**
     * The server id exists only in string form, unlike most numeric values here.
     */
    private String serverIDStr;
    //角色等级
    private int gameRoleLevel;//Int 角色等级
    /**
     * String counterpart of gameRoleLevel. It is never derived from the int and must be set
     * separately.
     */
    private String gameRoleLevelStr;
    //VIP 等级
    private int vipLevel;//Int VIP等级
    private String vipLevelStr;

    private int roleCTime;//Int 创建角色时间
    private String roleCTimeStr;
    //角色金额
    private int balance;//Int 角色帐户余额
    private String balanceStr;

    /*角色金币*/
    private int balanceRMB;//Int 角色帐户余额rmb
    private String balanceRMBStr;
    /*战斗力*/
    private int power;
    /*公会id*/
    private int guildId;
    /**
     * Matches guildId only if the caller sets both.
     */
    private String guildIdStr;
    /*公会名字*/
    private String guildName;
    /*称号id*/
    private int guildTitleId;
    /**
     * Pairs with the int guildTitleId, but it holds a name, not a string form of that id.
     */
    private String guildTitleName;
    /**
     * Free-form strings with no format enforced.
     */
    private String appname;
    private String gender;
    /*首充金额 */
    private int firstRechargeAmount;
    private String firstRechargeAmountStr;
    /*累计充值金额*/
    private int totalRechargeAmount;
    private String totalRechargeAmountStr;

    /**
     * Stored as an int, so values above 2,147,483,647 cannot be held; timestampStr is kept
     * separately.
     */
    private int timestamp;
    private String timestampStr;
    /**
     * Plain String with no paired int form and no checks.
     */
    private String upkey;


    public String getPack() {
        return pack;
    }

    /**
     * Each setter stores the reference as given, null included, with no trimming or checks; each
     * getter returns that same reference.
     */
    public void setPack(String pack) {
        this.pack = pack;
    }

    public String getGameRoleName() {
        return gameRoleName;
    }

    public void setGameRoleName(String gameRoleName) {
        this.gameRoleName = gameRoleName;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getServerIDStr() {
        return serverIDStr;
    }

    public void setServerIDStr(String serverIDStr) {
        this.serverIDStr = serverIDStr;
    }

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public String getGameRoleID() {
        return gameRoleID;
    }

    public void setGameRoleID(String gameRoleID) {
        this.gameRoleID = gameRoleID;
    }

    public int getGameRoleLevel() {
        return gameRoleLevel;
    }

    /**
     * Does not touch gameRoleLevelStr, so keep the two in step when both are read.
     */
    public void setGameRoleLevel(int gameRoleLevel) {
        this.gameRoleLevel = gameRoleLevel;
    }

    public String getGameRoleLevelStr() {
        return gameRoleLevelStr;
    }

    public void setGameRoleLevelStr(String gameRoleLevelStr) {
        this.gameRoleLevelStr = gameRoleLevelStr;
    }

    public int getVipLevel() {
        return vipLevel;
    }

    public void setVipLevel(int vipLevel) {
        this.vipLevel = vipLevel;
    }

    public String getVipLevelStr() {
        return vipLevelStr;
    }

    public void setVipLevelStr(String vipLevelStr) {
        this.vipLevelStr = vipLevelStr;
    }

    public int getRoleCTime() {
        return roleCTime;
    }

    public void setRoleCTime(int roleCTime) {
        this.roleCTime = roleCTime;
    }

    public String getRoleCTimeStr() {
        return roleCTimeStr;
    }

    public void setRoleCTimeStr(String roleCTimeStr) {
        this.roleCTimeStr = roleCTimeStr;
    }

    public int getBalance() {
        return balance;
    }

    /**
     * Any int is accepted, including negative values; balanceStr is not updated.
     */
    public void setBalance(int balance) {
        this.balance = balance;
    }

    public String getBalanceStr() {
        return balanceStr;
    }

    public void setBalanceStr(String balanceStr) {
        this.balanceStr = balanceStr;
    }

    public int getBalanceRMB() {
        return balanceRMB;
    }

    /**
     * Independent of balanceRMBStr and balance, like the other pairs.
     */
    public void setBalanceRMB(int balanceRMB) {
        this.balanceRMB = balanceRMB;
    }

    public String getBalanceRMBStr() {
        return balanceRMBStr;
    }

    public void setBalanceRMBStr(String balanceRMBStr) {
        this.balanceRMBStr = balanceRMBStr;
    }

    public int getPower() {
        return power;
    }

    public void setPower(int power) {
        this.power = power;
    }

    public int getGuildId() {
        return guildId;
    }

    public void setGuildId(int guildId) {
        this.guildId = guildId;
    }

    public String getGuildIdStr() {
        return guildIdStr;
    }

    public void setGuildIdStr(String guildIdStr) {
        this.guildIdStr = guildIdStr;
    }

    public String getGuildName() {
        return guildName;
    }

    public void setGuildName(String guildName) {
        this.guildName = guildName;
    }

    public int getGuildTitleId() {
        return guildTitleId;
    }

    public void setGuildTitleId(int guildTitleId) {
        this.guildTitleId = guildTitleId;
    }

    public String getGuildTitleName() {
        return guildTitleName;
    }

    public void setGuildTitleName(String guildTitleName) {
        this.guildTitleName = guildTitleName;
    }

    public String getAppname() {
        return appname;
    }

    public void setAppname(String appname) {
        this.appname = appname;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public int getFirstRechargeAmount() {
        return firstRechargeAmount;
    }

    public void setFirstRechargeAmount(int firstRechargeAmount) {
        this.firstRechargeAmount = firstRechargeAmount;
    }

    public String getFirstRechargeAmountStr() {
        return firstRechargeAmountStr;
    }

    public void setFirstRechargeAmountStr(String firstRechargeAmountStr) {
        this.firstRechargeAmountStr = firstRechargeAmountStr;
    }

    public int getTotalRechargeAmount() {
        return totalRechargeAmount;
    }

    public void setTotalRechargeAmount(int totalRechargeAmount) {
        this.totalRechargeAmount = totalRechargeAmount;
    }

    public String getTotalRechargeAmountStr() {
        return totalRechargeAmountStr;
    }

    public void setTotalRechargeAmountStr(String totalRechargeAmountStr) {
        this.totalRechargeAmountStr = totalRechargeAmountStr;
    }

    public int getTimestamp() {
        return timestamp;
    }

    /**
     * Stores the int as given; timestampStr does not change.
     */
    public void setTimestamp(int timestamp) {
        this.timestamp = timestamp;
    }

    public String getTimestampStr() {
        return timestampStr;
    }

    public void setTimestampStr(String timestampStr) {
        this.timestampStr = timestampStr;
    }

    public String getUpkey() {
        return upkey;
    }

    /**
     * Like every setter here, it has no effect beyond the assignment.
     */
    public void setUpkey(String upkey) {
        this.upkey = upkey;
    }
}
