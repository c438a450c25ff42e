#!/usr/bin/env python3
"""Writes tools/deps.txt (from tools/resolve.py) into pom.xml between the BEGIN/END generated marks."""
import re
lines = [l.strip().split(":") for l in open("tools/deps.txt") if l.strip() and not l.startswith("#")]
ex = "<exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion></exclusions>"
out = "\n".join(f"    <dependency><groupId>{g}</groupId><artifactId>{a}</artifactId><version>{v}</version>"
                + (f"<type>{t}</type>" if t != "jar" else "") + f"{ex}</dependency>" for g, a, v, t in lines)
pom = open("pom.xml").read()
pom = re.sub(r"(<!-- BEGIN generated[^>]*-->).*?(<!-- END generated -->)", lambda m: m.group(1) + "\n" + out + "\n    " + m.group(2), pom, flags=re.S)
open("pom.xml", "w").write(pom)
