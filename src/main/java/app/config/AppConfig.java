package app.config;

import java.util.Date;

/**
 * The time settings TimeUtils reads: whether the feature is enabled and active, and the date the
 * clock starts from.
 */
public class AppConfig {
    public boolean enabled;
    public boolean active;
    public Date startDate;
}
