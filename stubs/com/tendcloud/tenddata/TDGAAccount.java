// Stand-in for the TalkingData game analytics account: the current account with its id and type.
package com.tendcloud.tenddata;

public final class TDGAAccount {
	public enum AccountType {
		ANONYMOUS
	}

	private static TDGAAccount current;

	private final String accountId;
	private AccountType accountType;

	private TDGAAccount(String accountId) {
		this.accountId = accountId;
	}

	/** Makes the account with this id the current one. */
	public static TDGAAccount setAccount(String accountId) {
		current = new TDGAAccount(accountId);
		return current;
	}

	public void setAccountType(AccountType type) {
		accountType = type;
	}
}
