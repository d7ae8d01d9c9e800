package com.solroro.aps;

import android.content.Context;

/**
 * Analytics service: enabled from the key's app_guid and deploy_type, it starts the session whose
 * id every cloud request carries from then on.
 */
public final class APSAnalytics {

	/**
	 * The deploy type of the app. OTHER takes the name of any other deploy_type in the key.
	 */
	public enum DeployType {
		PRODUCTION("production"), DEVELOPMENT("development"), OTHER("other");

		private String name;

		private DeployType(String name) {
			this.name = name;
		}

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}
	}

	private DeployType deployType;

	// thread safe Singleton
	private static class InstanceHolder {
		private static final APSAnalytics INSTANCE = new APSAnalytics();
	}

	private APSAnalytics() {
	}

	public static final APSAnalytics getInstance() {
		return InstanceHolder.INSTANCE;
	}

	/**
	 * Initialises the helper with the app guid and context, keeps the deploy type and starts a
	 * new session.
	 */
	synchronized void enable(Context ctx, String appGuid, DeployType deployType) {
		APSAnalyticsHelper analyticsHelper = APSAnalyticsHelper.getInstance();
		analyticsHelper.init(appGuid, ctx);
		this.deployType = deployType;
		analyticsHelper.startSession();
	}
}
