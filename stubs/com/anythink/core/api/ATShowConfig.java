/*
 * Stand-in for the ad SDK (com.anythink.*, an ad service that no registry here serves),
 * written from this app's calls to it: the options of one show.
 */
package com.anythink.core.api;

public class ATShowConfig {
    private final String scenarioId;
    private final String showCustomExt;

    private ATShowConfig(Builder builder) {
        scenarioId = builder.scenarioId;
        showCustomExt = builder.showCustomExt;
    }

    @Override
    public String toString() {
        return "ATShowConfig{scenarioId=" + scenarioId + ", showCustomExt=" + showCustomExt + "}";
    }

    public static class Builder {
        private String scenarioId;
        private String showCustomExt;

        public Builder scenarioId(String scenarioId) {
            this.scenarioId = scenarioId;
            return this;
        }

        public Builder showCustomExt(String showCustomExt) {
            this.showCustomExt = showCustomExt;
            return this;
        }

        public ATShowConfig build() {
            return new ATShowConfig(this);
        }
    }
}
