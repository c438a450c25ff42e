/*
 * Provider whose get call obtains a BankHolidayCalendar from AppServices through
 * getPushNotificationService. It checks the calendar with checkNotNullFromProvides and returns it
 * as Object.
 */
package app.provider;

import app.di.AppServices;
import inject.Provider;
import kotlinx.coroutines.internal.AppHelpers;

import app.util.BankHolidayCalendar;

public final class HolidayCalendarProvider implements Provider {
    public final AppServices component;

    public HolidayCalendarProvider(AppServices component) {
        this.component = component;
    }

    @Override
    public final Object get() {
        BankHolidayCalendar bankHolidayCalendar = this.component.getPushNotificationService();
        AppHelpers.checkNotNullFromProvides(bankHolidayCalendar);
        return bankHolidayCalendar;
    }
}
