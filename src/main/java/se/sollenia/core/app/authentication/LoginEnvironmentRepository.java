package se.sollenia.core.app.authentication;

import android.content.Context;

import com.squareup.moshi.Moshi;
import com.squareup.moshi.Types;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.mas.request.MasConfig;
import app.mas.request.UrlConfig;
import se.sollenia.common.preferences.EngineeringPreferences;
import se.sollenia.core.app.authentication.loginsheet.LoginSheetAccount;
import se.sollenia.core.app.util.SebPreferences;

/**
 * The backend environments that an engineering build can log in to, and the one chosen, whose
 * index engineeringPreferences keeps. The list is loaded when first read; setting it to null has
 * it loaded again.
 */
public final class LoginEnvironmentRepository {
    private final Context context;
    private final SebPreferences sebPreferences;
    public final EngineeringPreferences engineeringPreferences;
    private final Moshi moshi;
    private List<UrlConfig> environments;

    public LoginEnvironmentRepository(Context context, SebPreferences sebPreferences, EngineeringPreferences engineeringPreferences, Moshi moshi) {
        this.context = context;
        this.sebPreferences = sebPreferences;
        this.engineeringPreferences = engineeringPreferences;
        this.moshi = moshi;
    }

    public List<UrlConfig> getEnvironments() {
        if (environments == null) {
            environments = loadEnvironments();
        }
        return environments;
    }

    public void setEnvironments(List<UrlConfig> environments) {
        this.environments = environments;
    }

    /**
     * Loads the environments on offer anew: the private and the corporate production backends, then
     * those that the engineering setting "environments" adds.
     */
    public List<UrlConfig> loadEnvironments() {
        environments = new ArrayList<>(Arrays.asList(UrlConfig.UrlConfigFactory.INSTANCE.createPrivateProd(), UrlConfig.UrlConfigFactory.INSTANCE.createSme()));
        String added = engineeringPreferences.getEnvironments();
        if (added != null) {
            try {
                List<AddedEnvironment> list = moshi.<List<AddedEnvironment>>adapter(Types.newParameterizedType(List.class, AddedEnvironment.class)).fromJson(added);
                for (AddedEnvironment e : list) {
                    environments.add(UrlConfig.UrlConfigFactory.INSTANCE.create(e.name, e.baseUrl, e.mbidReferrer, e.oauthClientId, e.isInternal));
                }
            } catch (IOException e) {
                throw new IllegalArgumentException("engineering environments: " + e.getMessage(), e);
            }
        }
        return environments;
    }

    /** An environment of the engineering setting "environments", as UrlConfigFactory.create takes it. */
    static final class AddedEnvironment {
        String name = "";
        String baseUrl = "";
        String mbidReferrer = "/masp/mbid";
        String oauthClientId = "";
        boolean isInternal = true;
    }

    /** Makes environment the one the requests go to, and keeps its index as the chosen one. */
    public void setEnvironment(UrlConfig environment) {
        MasConfig.urlConfig = environment;
        int index = getEnvironments().indexOf(environment);
        if (index >= 0) {
            engineeringPreferences.setEnvironmentIndex(index);
        }
    }

    /**
     * The accounts that the offline store holds: one entry for each folder of recordings under the
     * app's assets "offline/", where OfflineRequestHandler opens them, by its name; none when
     * there is no such folder.
     */
    public ArrayList<LoginSheetAccount> getAccountEntries() {
        ArrayList<LoginSheetAccount> entries = new ArrayList<>();
        String[] folders;
        try {
            folders = context.getAssets().list("offline");
        } catch (IOException e) {
            folders = null;
        }
        if (folders != null) {
            Arrays.sort(folders);
            for (String folder : folders) {
                entries.add(new LoginSheetAccount(folder, folder));
            }
        }
        return entries;
    }
}
