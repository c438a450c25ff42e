#!/usr/bin/env python3
"""Builds OUT_DIR/android-extra.apk: a stub 'android' package with the framework resources that the
given res dirs reference but Debian's API-29 framework-res.apk lacks (android:lStar,
@android:color/system_*...), each with its real public id from android.R of the android-all jar.
Compile-time only: at run time Robolectric resolves these ids against its own framework.
Usage: fw-extra.py OUT_DIR ANDROID_ALL_JAR FRAMEWORK_RES_APK RES_DIR..."""
import os, re, subprocess, sys

out, jar, fw, dirs = sys.argv[1], sys.argv[2], sys.argv[3], sys.argv[4:]
FORMATS = {"lStar": "float"}  # attrs whose values aapt must compile with the right type
PLACEHOLDER = {"color": "#ff00ff", "dimen": "0dp", "integer": "0", "bool": "false", "string": ""}

refs = set()
for top in dirs:
    for d, _, fs in os.walk(top):
        for f in fs:
            if not f.endswith(".xml"):
                continue
            text = open(os.path.join(d, f), encoding="utf-8").read()
            refs.update(re.findall(r"@android:(\w+)/([\w.]+)", text))
            for attr in re.findall(r'\?android:(?:attr/)?([\w.]+)|\sandroid:(\w+)\s*=|name="android:(\w+)"', text):
                refs.add(("attr", "".join(attr)))

dump = subprocess.run(["aapt", "dump", "resources", fw], capture_output=True, text=True, check=True).stdout
missing = refs - set(re.findall(r"spec resource 0x\w+ android:(\w+)/([\w.]+):", dump))
types = sorted({t for t, _ in missing})
ids = {}
if types:
    javap = subprocess.run(["javap", "-constants", "-cp", jar] + [f"android.R${t}" for t in types],
                           capture_output=True, text=True).stdout
    for cls, body in re.findall(r"class android\.R\$(\w+) \{(.*?)\n\}", javap, re.S):
        for field, value in re.findall(r"static final int (\w+) = (-?\d+);", body):
            ids[cls, field] = int(value)

public, values = [], []
for t, name in sorted(missing):
    if (t, name.replace(".", "_")) not in ids:
        print(f"fw-extra: android:{t}/{name} is not in android-all, left out", file=sys.stderr)
        continue
    public.append(f'  <public type="{t}" name="{name}" id="0x{ids[t, name.replace(".", "_")] & 0xffffffff:08x}"/>')
    if t == "attr":
        fmt = f' format="{FORMATS[name]}"' if name in FORMATS else ""
        values.append(f'  <attr name="{name}"{fmt}/>')
    elif t == "style":
        values.append(f'  <style name="{name}"/>')
    else:
        values.append(f'  <item type="{t}" name="{name}">{PLACEHOLDER.get(t, "")}</item>')

os.makedirs(f"{out}/res/values", exist_ok=True)
with open(f"{out}/AndroidManifest.xml", "w") as m:
    m.write('<manifest xmlns:android="http://schemas.android.com/apk/res/android" package="android"/>\n')
for f, lines in (("public", public), ("values", values)):
    with open(f"{out}/res/values/{f}.xml", "w") as x:
        x.write("<resources>\n" + "\n".join(lines) + "\n</resources>\n")
subprocess.run(["aapt", "package", "-f", "-x", "-M", f"{out}/AndroidManifest.xml", "-S", f"{out}/res",
                "-F", f"{out}/android-extra.apk"], check=True)
