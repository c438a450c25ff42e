#!/usr/bin/env python3
"""Lays the sources that the build compiles into target/build-src: every file under src/main/java
but those that left-out.txt names (a file, or a folder ending in /). Lines starting with # are comments."""
import os, shutil, sys
base = os.environ.get("BASEDIR", ".")
out = os.path.join(os.environ.get("TARGET", os.path.join(base, "target")), "build-src")
src = os.path.join(base, "src/main/java")
left = set()
for line in open(os.path.join(base, "left-out.txt")):
    line = line.split("#")[0].strip()
    if line:
        left.add(line)
folders = tuple(l for l in left if l.endswith("/"))
shutil.rmtree(out, ignore_errors=True)
n = 0
for root, _, files in os.walk(src):
    for f in files:
        rel = os.path.relpath(os.path.join(root, f), base)
        if rel in left or rel.startswith(folders):
            continue
        dst = os.path.join(out, os.path.relpath(rel, "src/main/java"))
        os.makedirs(os.path.dirname(dst), exist_ok=True)
        shutil.copy2(os.path.join(base, rel), dst)
        n += 1
print(f"sources: {n} files in the build")
