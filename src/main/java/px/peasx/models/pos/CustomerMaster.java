/*
 * Holds one customer row with its loyalty points as read-only data: only getters exist, so fields
 * keep their loaded values or their defaults.
 */
package px.peasx.models.pos;

/**
 * A customer or loyalty member (a row of CUSTOMER_MASTER) with its points.
 */
public class CustomerMaster {

    private long id;
    private String custName = "";
    private String custPhone = "";
    private String custCode = "";
    /**
     * isMember is a string flag; this class never tests its value.
     */
    private String isMember = "";
    private String memberType = "";
    /**
     * balancePoint is a stored field; it is not computed here from totalPoint minus redeemPoint.
     */
    private double totalPoint;
    private double redeemPoint;
    private double balancePoint;

    public long getId() {
        return id;
    }

    public String getCustName() {
        return custName;
    }

    public String getCustPhone() {
        return custPhone;
    }

    public String getCustCode() {
        return custCode;
    }

    public String getIsMember() {
        return isMember;
    }

    public String getMemberType() {
        return memberType;
    }

    public double getTotalPoint() {
        return totalPoint;
    }

    public double getRedeemPoint() {
        return redeemPoint;
    }

    public double getBalancePoint() {
        return balancePoint;
    }
}
