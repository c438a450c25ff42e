#!/usr/bin/env python3
"""Copies the res/ of unpacked AARs and rewrites aapt2-era constructs that Debian's aapt1 rejects.
Usage: fix-res.py UNPACKED_DIR OUT_DIR NAME... (reads UNPACKED_DIR/NAME/res, writes OUT_DIR/NAME/res)
Rewrites: <id> -> <item type="id">; <macro> removed and @macro/x replaced by its value; no format
on android: attrs; fraction <dimen> -> <item type="dimen">; every @+id/x also declared in
values/aapt1_ids.xml (forward @id references)."""
import os, re, shutil, sys

unpacked, out, names = sys.argv[1], sys.argv[2], sys.argv[3:]
MACRO = re.compile(r'\s*<macro name="([^"]+)">(.*?)</macro>', re.S)


def values_dir(d):
    return os.path.basename(d).startswith("values")


def files(res):
    for d, _, fs in os.walk(res):
        for f in fs:
            yield d, f


def drop_android_attr_format(m):
    tag = m.group(0)
    return re.sub(r'\s+format="[^"]*"', "", tag) if 'name="android:' in tag else tag


macros = {}
for name in names:
    res = os.path.join(unpacked, name, "res")
    for d, f in files(res):
        if values_dir(d) and f.endswith(".xml"):
            macros.update(MACRO.findall(open(os.path.join(d, f), encoding="utf-8").read()))


def macro_value(m):
    return re.sub(r"@macro/([\w.]+)", macro_value, macros[m.group(1)])


for name in names:
    res = os.path.join(unpacked, name, "res")
    if not os.path.isdir(res):
        continue
    dest = os.path.join(out, name, "res")
    os.makedirs(dest, exist_ok=True)
    new_ids, declared = set(), set()
    for d, f in files(res):
        target_dir = os.path.join(dest, os.path.relpath(d, res))
        os.makedirs(target_dir, exist_ok=True)
        src, dst = os.path.join(d, f), os.path.join(target_dir, f)
        if not f.endswith(".xml"):
            shutil.copyfile(src, dst)
            continue
        text = open(src, encoding="utf-8").read()
        if values_dir(d):
            text = MACRO.sub("", text)
            text = re.sub(r"<id\b", '<item type="id"', text).replace("</id>", "</item>")
            text = re.sub(r"<attr\b[^>]*>", drop_android_attr_format, text)
            text = re.sub(r'<dimen (name="[^"]*")>([^<]*%)</dimen>', r'<item type="dimen" \1>\2</item>', text)
            if os.path.basename(d) == "values":
                for tag in re.findall(r"<item\b[^>]*>", text):
                    if 'type="id"' in tag:
                        declared.add(re.search(r'name="([^"]*)"', tag).group(1))
        text = re.sub(r"@macro/([\w.]+)", macro_value, text)
        new_ids.update(re.findall(r"@\+id/([\w.]+)", text))
        open(dst, "w", encoding="utf-8").write(text)
    if new_ids - declared:
        os.makedirs(os.path.join(dest, "values"), exist_ok=True)
        with open(os.path.join(dest, "values", "aapt1_ids.xml"), "w") as ids:
            ids.write("<resources>\n")
            for i in sorted(new_ids - declared):
                ids.write(f'  <item type="id" name="{i}"/>\n')
            ids.write("</resources>\n")
